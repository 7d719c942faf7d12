package app.home;

import android.view.Gravity;
import android.view.View;

/**
 * Uses the static HomeFragment.drawerLayout, so HomeFragment.onCreateView must have run first.
 */
public final class DrawerClickListener implements View.OnClickListener {

    public final int action;

    public DrawerClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // Toggle the side drawer
                if (HomeFragment.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    HomeFragment.drawerLayout.closeDrawer(Gravity.LEFT);
                    return;
                } else {
                    HomeFragment.drawerLayout.openDrawer(Gravity.LEFT);
                    return;
                }
            // Any action other than 0 only closes; it never opens.
            default: // action == 1
                // Close the side drawer if open
                if (HomeFragment.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    HomeFragment.drawerLayout.closeDrawer(Gravity.LEFT);
                    return;
                }
                return;
        }
    }
}
