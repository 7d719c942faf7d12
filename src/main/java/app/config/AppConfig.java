/*
 * Process-wide mutable settings shared across screens: the config URL, the detected country, the
 * loaded app data and its default server. logEvent writes to logcat at info level under AppEvent.
 */
package app.config;

import android.util.Log;

import org.json.JSONObject;

public final class AppConfig {

    /** Where the config JSON is read from; the stand-in of the config server by default. */
    public static String configUrl = "file:stubs/app_data.json";
    public static String countryCode = "";
    /** The app data JSON, loaded from the saved "app_data". */
    public static JSONObject config = new JSONObject();
    /** The default server: the first of server_setting_details.servers. */
    public static JSONObject defaultConfig;

    public static void logEvent(String name) {
        Log.i("AppEvent", name);
    }
}
