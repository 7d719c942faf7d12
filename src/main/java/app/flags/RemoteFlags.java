/*
 * Loads the remote app configuration and reads values from the saved copy. fetch downloads from
 * AppConfig.configUrl on a new thread, resolves the country code, then moves to the UI thread to
 * start the AdConfigLoader chain, whose inner loader holds the final AdsCallback. getJson never
 * uses the network; it parses the app_data string from SharedPrefs on every call.
 */
package app.flags;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import java.util.Scanner;

import app.ads.AdConfigLoader;
import app.ads.AdsCallback;
import app.config.AppConfig;
import app.prefs.SharedPrefs;
import app.servers.ServerConfig;
import util.ErrorHandler;

public final class RemoteFlags {

    /**
     * Reads the config on a background thread (the saved "app_data" when that fails), then runs
     * the country block check on the main thread.
     */
    public static void fetch(Activity activity, Context context, AdsCallback callback) {
        new Thread(() -> {
            JSONObject json;
            try (InputStream in = new URL(AppConfig.configUrl).openStream()) {
                // The \\A delimiter makes the scanner return the whole stream as one token, which
                // is parsed as a single JSON object.
                json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                json = getJson(null, false);
            }
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String country = telephony.getNetworkCountryIso();
            // The country falls back from network to SIM to the default locale; for example, an
            // empty network value with SIM "gb" gives "GB".
            if (country == null || country.isEmpty()) {
                country = telephony.getSimCountryIso();
            }
            if (country == null || country.isEmpty()) {
                country = Locale.getDefault().getCountry();
            }
            AppConfig.countryCode = country.toUpperCase(Locale.US);
            JSONObject data = json;
            activity.runOnUiThread(() -> {
                // With neither a download nor a saved copy, an error is shown and the chain never
                // starts, so the callback is not completed.
                if (data == null) {
                    ErrorHandler.showError(activity);
                    return;
                }
                new AdConfigLoader(new ServerConfig(), activity, data, new AdConfigLoader(data, activity, context, callback)).onBlockCheck(!AppConfig.countryCode.isEmpty());
            });
        }).start();
    }

    /**
     * The saved app data's object under key (the whole app data for a null key), or null.
     */
    public static JSONObject getJson(String key, boolean flag) {
        try {
            JSONObject saved = new JSONObject(SharedPrefs.getString("app_data", null));
            return key == null ? saved : saved.optJSONObject(key);
        } catch (Exception e) {
            return null;
        }
    }
}
