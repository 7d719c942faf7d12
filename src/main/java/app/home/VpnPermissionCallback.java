/*
 * Receives the result of the system VPN consent screen launched by HomeFragment.startVpn. On
 * RESULT_OK it retries the connect; any other result shows a permission error and sets the idle
 * state. switchServer either restarts the current server through startV2rayConfig, or builds a new
 * server from the remote config. In that case it stores and persists the server, then posts
 * HomeDelayedTask steps 5 and 6 to refresh the display and reconnect.
 */
package app.home;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import org.json.JSONObject;

import app.prefs.SharedPrefs;

import app.config.AppConfig;

import app.servers.ServerConfig;

public final class VpnPermissionCallback implements ActivityResultCallback<ActivityResult> {

    public final HomeFragment fragment;

    public VpnPermissionCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        HomeFragment homeFragment = fragment;
        // startVpn runs again; once consent is given, VpnService.prepare
        // returns null and the tunnel starts.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Toast.makeText(homeFragment.requireContext(), "Permission granted.", Toast.LENGTH_SHORT).show();
            homeFragment.setStatus("Tap To Connect", 100);
            // Cleared so the retry counts as a fresh start rather than a cancelled one.
            homeFragment.connectPending = false;
            homeFragment.startVpn();
        } else {
            Toast.makeText(homeFragment.requireContext(), "Permission not granted.", Toast.LENGTH_LONG).show();
            // Any result other than RESULT_OK, including the user backing out of the dialog, lands
            // here.
            homeFragment.setStatus("Permission Error", 100);
        }
    }

    public final void switchServer(boolean restartOnly) {
        HomeFragment homeFragment = fragment;
        if (restartOnly) {
            homeFragment.startV2rayConfig();
        } else {
            try {
                Toast.makeText(homeFragment.requireContext(), "Changing server...", Toast.LENGTH_SHORT).show();
                homeFragment.setStatus("Changing Server..", 102);
                try {
                    // Builds the server from server_setting_details and AppConfig.defaultConfig,
                    // makes it the shared selection, and persists it as JSON under
                    // selected_server.
                    JSONObject server = ServerConfig.fromJson(AppConfig.config.getJSONObject("server_setting_details"), AppConfig.defaultConfig);
                    ServerConfig.selected = server;
                    SharedPrefs.putString("selected_server", server.toString());
                } catch (Exception e) {
                    throw e;
                }
                homeFragment.refreshServerInfo();
                // At 100 ms the server panel refreshes again, and at 200 ms step 6 calls startVpn
                // for the new server.
                new Handler().postDelayed(new HomeDelayedTask(homeFragment, 5), 100L);
                new Handler().postDelayed(new HomeDelayedTask(homeFragment, 6), 200L);
            } catch (Exception e) {
                // Any failure, including a missing config key, stops the tunnel and shows a toast.
                homeFragment.stopVpn();
                Toast.makeText(homeFragment.requireContext(), "Internet or server error.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
