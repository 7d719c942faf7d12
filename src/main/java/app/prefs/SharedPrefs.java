/*
 * String helpers over the app_prefs preferences, looked up from MainApplication.instance on every
 * call, so the application must already be created. Writes use apply and return before reaching
 * disk.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.whitevpn.MainApplication;

public final class SharedPrefs {

    private static SharedPreferences prefs() {
        return MainApplication.instance.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String fallback) {
        return prefs().getString(key, fallback);
    }
}
