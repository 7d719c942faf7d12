/*
 * At start time it reads the selected server's Base64 vpn_server_config and its title, and passes
 * them, with a copy of BlockedApps.apps, to com.bumptech.glide.d_2.a. Missing keys throw
 * JSONException to the caller.
 */
package controller;

import android.app.Activity;
import android.util.Base64;

import org.json.JSONException;

import java.util.ArrayList;

import app.servers.ServerConfig;
import config.BlockedApps;

/**
 * Starts the tunnel for the selected server.
 */
public final class V2rayController {

    public final void start(Activity activity) throws JSONException {
        String config = new String(Base64.decode(ServerConfig.selected.getString("vpn_server_config"), Base64.DEFAULT));
        com.bumptech.glide.d_2.a(activity, ServerConfig.selected.getString("vpn_server_en_title"), config, new ArrayList<>(BlockedApps.apps));
    }
}
