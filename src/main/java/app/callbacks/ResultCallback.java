/*
 * Routes unrelated results through one class keyed by kind and an untyped target. onFinished
 * completes the target as an AdsCallback, onResult handles a server picked from the list, and
 * onCommitContent answers content commits. Each method casts target to the type its caller
 * expects.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.inputmethod.InputConnection;

import org.json.JSONObject;

import app.ads.AdsCallback;
import app.home.HomeFragment;
import app.home.ServersFragment;
import app.prefs.SharedPrefs;
import app.servers.ServerConfig;

/**
 * kind 4: target is the AdsCallback that onFinished completes; kind 5: target is the
 * ServersFragment that a server pick returns from.
 */
public final class ResultCallback {

    public final int kind;
    public final Object target;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onFinished() {
        ((AdsCallback) target).onComplete();
    }

    /**
     * A server pick: selects and saves it, returns home, and restarts the tunnel when connected.
     */
    public final void onResult(JSONObject server) {
        // The pick is kept in memory and saved as JSON text under selected_server, which
        // MainActivity reads on the next start.
        ServerConfig.selected = server;
        SharedPrefs.putString("selected_server", server.toString());
        ((ServersFragment) target).requireActivity().getSupportFragmentManager().popBackStack();
        // 101 is the Connected state set by ConnectionReceiver, so only a live tunnel is switched.
        if (HomeFragment.connectionState == 101) {
            ServersFragment.permissionCallback.switchServer(true);
        }
    }

    /**
     * Rich content from an input connection: false when there is none; true once consumed, after
     * the read permission is requested when the flags grant it.
     */
    public final boolean onCommitContent(ContentHolder holder, int flags, Bundle opts) {
        if (holder == null) {
            return false;
        }
        // Permission is requested only when the read grant bit is set; a request that throws
        // reports the content as not consumed.
        if ((flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                ((app.inputcontent.InputContentInfoInterface) holder.target).requestPermission();
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }
}
