/*
 * Defers one HomeFragment action, chosen by a step code, so callers can post it to a Handler or
 * the UI thread. HomeFragment.startVpn posts steps 2 and 3 to show the connecting state and then
 * build the tunnel runner. VpnPermissionCallback.switchServer posts 5 and 6 to refresh the server
 * display and reconnect. HomeClickListener runs 0 or 1 to cancel a connect in progress.
 */
package app.home;

import android.util.Base64;

import org.json.JSONException;

import runner.V2rayRunner;

import app.servers.ServerConfig;

public final class HomeDelayedTask implements Runnable {

    public final int step;
    public final HomeFragment fragment;

    public HomeDelayedTask(HomeFragment fragment, int step) {
        this.step = step;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        HomeFragment homeFragment = fragment;
        // Steps 0 and 1 behave alike, as do 7 and 8; any code above 7 takes the default branch.
        switch (step) {
            case 0:
                homeFragment.connectPending = true;
                homeFragment.stopVpn();
                return;

            case 1:
                homeFragment.connectPending = true;
                homeFragment.stopVpn();
                return;

            case 2:
                homeFragment.setStatus("connecting", 102);
                return;

            case 3:
                try {
                    // A missing vpn_server_config key throws JSONException, which routes to
                    // startV2rayConfig instead of building the runner.
                    String string = ServerConfig.selected.getString("vpn_server_config");
                    try {
                        // Text that is not valid Base64 is passed on
                        // unchanged.
                        string = new String(Base64.decode(string, Base64.DEFAULT));
                    } catch (Exception ignored) {
                    }
                    // The runner is kept on the fragment so that stopVpn and a later startVpn can
                    // mark it stopped and interrupt its thread.
                    homeFragment.vpnRunner = new V2rayRunner(homeFragment.requireActivity(), new VpnPermissionCallback(homeFragment), string);
                    return;
                } catch (JSONException e) {
                    homeFragment.startV2rayConfig();
                    return;
                }

            case 4:
                homeFragment.setStatus("Tap to connect", 100);
                return;

            case 5:
                homeFragment.refreshServerInfo();
                return;

            case 6:
                homeFragment.startVpn();
                return;

            case 7:
                homeFragment.stopVpn();
                return;

            default: // step == 8
                homeFragment.stopVpn();
                return;
        }
    }
}
