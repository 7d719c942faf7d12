/*
 * Loads ad settings after a country check and runs a database query. The class fills the same four
 * Object fields differently for each role, and each method casts them back to its own layout.
 * onBlockCheck decides whether the country is blocked and hands the answer to a second loader's
 * handleConsent. That method saves the JSON and starts ad initialization. apply runs a SQL query
 * over a database it is given and maps the cursor into the target.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.callbacks.ResultCallback;
import app.checks.BlockCheckCallback;
import app.config.AppConfig;
import app.flags.RemoteFlags;
import app.prefs.SharedPrefs;
import app.servers.ServerConfig;
import app.storage.DbFunction;
import app.storage.LocalStore;
import app.targets.QueryTarget;
import app.v2ray.V2rayManager;

import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public final class AdConfigLoader implements BlockCheckCallback, DbFunction {

    public final Object json;
    public final Object activity;
    public final Object context;
    public final Object listener;

    /**
     * Layout read by handleConsent: the config JSON, the activity, the context and the AdsCallback
     * to finish.
     */
    public AdConfigLoader(JSONObject json, Object activity, Object context, Object listener) {
        this.json = json;
        this.activity = activity;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Layout read by apply: the store, its SQL query, the column map and the result's target.
     */
    public AdConfigLoader(LocalStore store, String query, Map<String, String> columnMap, QueryTarget target) {
        this.json = store;
        this.activity = query;
        this.context = columnMap;
        this.listener = target;
    }

    /**
     * Layout read by onBlockCheck; listener is a second loader, built with the first constructor,
     * whose handleConsent gets the result.
     */
    public AdConfigLoader(ServerConfig serverConfig, Activity activity, JSONObject json, AdConfigLoader listener) {
        context = serverConfig;
        this.activity = activity;
        this.json = json;
        this.listener = listener;
    }

    /**
     * Does nothing when the country is blocked, so the ads callback is never finished on that
     * path.
     */
    public final void handleConsent(boolean countryBlocked) {
        JSONObject jsonObj = (JSONObject) json;
        Activity act = (Activity) activity;
        Context ctx = (Context) context;
        AdsCallback adsCallback = (AdsCallback) listener;

        if (!countryBlocked) {
            SharedPrefs.putString("app_data", jsonObj.toString());
            // The save time is in whole seconds, e.g. 1700000000123 ms is stored as "1700000000".
            SharedPrefs.putString("app_data_save_time", String.valueOf(System.currentTimeMillis() / 1000));


            ResultCallback resultCallback = new ResultCallback(4, adsCallback);

            JSONObject admobJsonObject = RemoteFlags.getJson("admob_app_id", false);

            // With no admob_app_id entry, ads are marked not initialized and the callback still
            // finishes, so the caller always hears back.
            if (admobJsonObject == null) {
                V2rayManager.initialized = false;
                resultCallback.onFinished();
                return;
            }

            try {
                V2rayManager.initAds(act, ctx, admobJsonObject.getString("ad_token_value"), admobJsonObject.getInt("ad_timeout"), resultCallback);
            } catch (Exception e) {
                V2rayManager.initialized = false;
                resultCallback.onFinished();
            }
        }
    }

    @Override
    public final Object apply(Object input) {
        LocalStore store = (LocalStore) json;
        String query = (String) activity;
        Map<String, String> map = (Map<String, String>) context;
        QueryTarget target = (QueryTarget) listener;
        SQLiteDatabase database = (SQLiteDatabase) input;
        // Throws NullPointerException before the query runs if the store is null.
        store.getClass();
        // The query takes no bind arguments.
        Cursor cursor = database.rawQuery(query, new String[0]);
        return LocalStore.withCursor(cursor, new CursorMapper(store, map, target, 5));
    }

    @Override
    public final void onBlockCheck(boolean countryKnown) {
        boolean countryBlocked;
        ServerConfig serverConfig = (ServerConfig) context;
        Activity activity = (Activity) this.activity;
        JSONObject jsonObject = (JSONObject) json;
        AdConfigLoader adConfigLoader = (AdConfigLoader) listener;

        // Fails fast with NullPointerException when the loader was not built with a server config.
        Objects.requireNonNull(serverConfig);
        if (countryKnown) {
            try {
                int i = 0;
                // Linear scan for the current country code; e.g. with a list of two codes where
                // the second matches, the loop stops at i = 1 with countryBlocked true.
                while (true) {
                    if (i >= jsonObject.getJSONArray("blocked_countries_list").length()) {
                        countryBlocked = false;
                        break;
                    } else {
                        if (jsonObject.getJSONArray("blocked_countries_list").getString(i).equals(AppConfig.countryCode)) {
                            countryBlocked = true;
                            break;
                        }
                        i++;
                    }
                }
                if (countryBlocked) {
                    ServerConfig.onCountryBlocked(activity, jsonObject);
                }
                adConfigLoader.handleConsent(countryBlocked);
            } catch (Exception e) {
                adConfigLoader.handleConsent(false);
            }
        } else {
            adConfigLoader.handleConsent(false);
        }
    }
}
