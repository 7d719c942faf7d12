/*
 * Bound to a HomeFragment, it copies the broadcast's text extras straight into the fragment's
 * views. It converts the STATE extra into a status label and a numeric connection state: 100 idle,
 * 101 connected, 102 connecting.
 */
package common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.home.HomeFragment;

/**
 * Receives the tunnel's "WVPN_CONNECTION_INFO": shows duration and traffic, and maps the state to
 * the home screen's status.
 */
public final class ConnectionReceiver extends BroadcastReceiver {

    public final int kind;
    public final HomeFragment fragment;

    public ConnectionReceiver(int kind, HomeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.connectTimeText.setText(intent.getStringExtra("DURATION"));
        fragment.downloadText.setText(intent.getStringExtra("DOWNLOAD_TRAFFIC"));
        fragment.uploadText.setText(intent.getStringExtra("UPLOAD_TRAFFIC"));
        // String.valueOf turns a missing state into "null", which falls to the default branch like
        // any stopped state.
        switch (String.valueOf(intent.getSerializableExtra("STATE"))) {
            case "V2RAY_CONNECTED":
                fragment.setStatus("Connected", 101);
                return;
            case "V2RAY_CONNECTING":
                fragment.setStatus("Connecting ...", 102);
                return;
            default:
                // A stop made for a reconnect starts again.
                if (fragment.connectPending) {
                    // Clearing connectPending before startVpn makes the next stopped state show
                    // the idle status instead of restarting again.
                    fragment.connectPending = false;
                    fragment.startVpn();
                } else {
                    fragment.setStatus("Tap to connect", 100);
                }
        }
    }
}
