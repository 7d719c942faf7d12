/*
 * An AdsCallback that, when the ad step ends, asks the hosting MainActivity to replace the home
 * screen with a new ServersFragment on the back stack. The fragment's mainHost must be a
 * MainActivity.
 */
package common;

import com.app.whitevpn.MainActivity;

import app.ads.AdsCallback;
import app.home.HomeFragment;
import app.home.ServersFragment;

/**
 * Opens the server list once the ad step completes.
 */
public class ServersListTask implements AdsCallback {

    public final int kind;
    public final HomeFragment fragment;

    public ServersListTask(int kind, HomeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onComplete() {
        ((MainActivity) fragment.mainHost).showFragment(fragment, new ServersFragment(), "ServersFragment", false);
    }
}
