/*
 * Applies one connection status to the home fragment's views when run, and records it in the
 * static displayedState so other code can read what the screen shows.
 */
package status;

import android.view.View;

import com.whitevpn.free.proxyandvpn.R;

import app.home.HomeFragment;

/**
 * Shows a connection status on the home screen: 100 idle, 101 connected (timer), 102 connecting
 * (spinning status image).
 */
public final class StatusUpdater implements Runnable {

    public final int status;
    public final HomeFragment fragment;
    public final String message;

    public StatusUpdater(int status, HomeFragment fragment, String message) {
        this.status = status;
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void run() {
        HomeFragment.displayedState = status;
        fragment.connectionToggleText.setText(message);
        // Only 101 shows the timer and the second animation and swaps the status image; any value
        // other than 101 or 102 renders like 100.
        fragment.timerLayout.setVisibility(status == 101 ? View.VISIBLE : View.GONE);
        fragment.connectionAnimation.setVisibility(status == 102 ? View.VISIBLE : View.GONE);
        fragment.connectionAnimation2.setVisibility(status == 101 ? View.VISIBLE : View.GONE);
        fragment.statusImage.setImageResource(status == 101 ? R.drawable.selected_server : R.drawable.splash_ic);
        // The rotation runs only while connecting; clearAnimation stops it, otherwise a spin
        // started by an earlier 102 would go on after connecting or going idle.
        if (status == 102) {
            fragment.statusImage.startAnimation(fragment.rotateAnimation);
        } else {
            fragment.statusImage.clearAnimation();
        }
    }
}
