/*
 * Keeps the selected server as a shared static, and offers next-server rotation and the exit for a
 * blocked country.
 */
package app.servers;

import android.app.Activity;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The selected server, and the country block check's owner.
 */
public final class ServerConfig {

    public static JSONObject selected;

    /**
     * The server after the selected one in details' "servers", wrapping to the first; fallback
     * when the list is empty.
     */
    public static JSONObject fromJson(JSONObject details, JSONObject fallback) throws JSONException {
        JSONArray servers = details.getJSONArray("servers");
        if (servers.length() == 0) {
            return fallback;
        }
        int next = 0;
        // The loop keeps scanning after a match, so with duplicate ids the last match wins. With
        // three servers and the selected one at index 2, next is (2+1)%3 = 0.
        for (int i = 0; i < servers.length(); i++) {
            if (selected != null && servers.getJSONObject(i).optString("vpn_server_id").equals(selected.optString("vpn_server_id"))) {
                next = (i + 1) % servers.length();
            }
        }
        return servers.getJSONObject(next);
    }

    public static void onCountryBlocked(Activity activity, JSONObject config) {
        Toast.makeText(activity, "This app is not available in your country.", Toast.LENGTH_LONG).show();
        // The toast is shown before finish, so the message stays visible after the activity
        // closes.
        activity.finish();
    }
}
