/*
 * A drawer listener that mirrors the drawer's open state onto the selected flag of the
 * fh_ib_drawer button. The button is looked up inside the drawer layout on every event.
 */
package common;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.whitevpn.free.proxyandvpn.R;

/**
 * Keeps the drawer button selected while the drawer is open.
 */
public final class DrawerToggle extends DrawerLayout.SimpleDrawerListener {

    public final Activity activity;
    public final DrawerLayout drawerLayout;

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The button must be a descendant of drawerLayout, or findViewById returns null here.
        drawerLayout.findViewById(R.id.fh_ib_drawer).setSelected(true);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        drawerLayout.findViewById(R.id.fh_ib_drawer).setSelected(false);
    }
}
