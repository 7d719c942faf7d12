package app.home;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Uses the static HomeFragment.drawerLayout, so HomeFragment.u must have run first.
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
                View drawer = HomeFragment.drawerLayout.f(3);
                // 3 equals Gravity.LEFT, so every call here targets the left drawer.
                if (drawer != null && DrawerLayout.o(drawer)) {
                    HomeFragment.drawerLayout.c(3);
                    return;
                } else {
                    HomeFragment.drawerLayout.s(3);
                    return;
                }
            // Any action other than 0 only closes; it never opens.
            default: // action == 1
                // Close the side drawer if open
                View drawerView = HomeFragment.drawerLayout.f(3);
                if (drawerView != null && DrawerLayout.o(drawerView)) {
                    HomeFragment.drawerLayout.c(3);
                    return;
                }
                return;
        }
    }
}
