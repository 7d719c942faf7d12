/*
 * Probes, on a background thread started by the constructor, whether the first server of the first
 * outbound in a v2ray JSON config accepts a TCP connection, then hands the boolean to the callback
 * on the UI thread. The stopped flag is read on the UI thread just before delivery, so a caller
 * can drop the result after the probe has begun; the probe itself still runs to its end.
 */
package runner;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.net.Socket;

import app.home.VpnPermissionCallback;

/**
 * Checks on its own thread that the config's server accepts connections, then starts it
 * (switchServer(true)) or moves to the next server (switchServer(false)), unless stopped.
 */
public final class V2rayRunner implements Runnable {

    public final Activity activity;
    public final VpnPermissionCallback callback;
    public final String config;
    /**
     * Volatile so a write from any thread is seen by the UI-thread check; setting it does not
     * interrupt a probe already running.
     */
    public volatile boolean stopped;
    public final Thread thread = new Thread(this);

    public V2rayRunner(Activity activity, VpnPermissionCallback callback, String config) {
        this.activity = activity;
        this.callback = callback;
        this.config = config;
        thread.start();
    }

    @Override
    public final void run() {
        boolean reachable;
        // Any missing key, bad JSON, unknown host, refused connection or the 5000 ms connect
        // timeout lands in the catch and counts as unreachable.
        try (Socket socket = new Socket()) {
            JSONObject settings = new JSONObject(config).getJSONArray("outbounds").getJSONObject(0).getJSONObject("settings");
            // Only the first entry of vnext, or of servers when vnext is absent, is probed.
            JSONArray servers = settings.has("vnext") ? settings.getJSONArray("vnext") : settings.getJSONArray("servers");
            socket.connect(new InetSocketAddress(servers.getJSONObject(0).getString("address"), servers.getJSONObject(0).getInt("port")), 5000);
            reachable = true;
        } catch (Exception e) {
            reachable = false;
        }
        // Copied into an effectively final local so the lambda can capture it.
        boolean result = reachable;
        activity.runOnUiThread(() -> {
            if (!stopped) {
                callback.switchServer(result);
            }
        });
    }
}
