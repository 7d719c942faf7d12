/*
 * Runs one interstitial ad step and makes sure the AdsCallback fires only once. The constructor
 * reads the step's config and, when it is usable, arms a main-thread timeout of ad_timeout
 * milliseconds before asking for the ad with this object as the AdCallback. Load results arrive
 * through onResult and onFailed, and every ending path goes through complete.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.ok;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdsCallback;
import app.flags.RemoteFlags;
import app.v2ray.V2rayManager;
import e.b0_2;

/**
 * The interstitial ad step under a config key: loads and shows the ad, then completes the
 * AdsCallback once. No config, ads not initialised, a failed load, the ad_timeout, a dismissal
 * or a failed show complete it.
 */
public final class InterstitialStep implements AdCallback {

    public final Context context;
    public final AdsCallback callback;
    public final Activity activity;
    /** The key's config. */
    public final JSONObject config;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by the first complete call; later calls from the timeout or a load result return at
     * once.
     */
    public boolean completed;

    public InterstitialStep(Context context, Activity activity, String key, boolean flag, AdsCallback callback) {
        this.context = context;
        this.callback = callback;
        this.activity = activity;
        this.config = RemoteFlags.getJson(key, flag);
        if (config == null || !V2rayManager.initialized) {
            complete();
            return;
        }
        try {
            // The timeout is posted before loading, so a load that never reports back still
            // completes. A missing or non-integer ad_timeout throws and completes at once.
            handler.postDelayed(this::complete, config.getInt("ad_timeout"));
            loadAd(this);
        } catch (JSONException e) {
            complete();
        }
    }

    public final void loadAd(AdCallback adCallback) throws JSONException {
        ok.a(context, config.getString("ad_token_value"), new l5.e_2(new b0_2(12, 0)), new AdLoadCallback(this, adCallback));
    }

    @Override
    public final void onResult(boolean isSuccess, v5.a_2 ad) {
        if (isSuccess) {
            ad.show(activity);
        } else {
            complete();
        }
    }

    @Override
    public final void onFailed() {
        complete();
    }

    private void complete() {
        if (completed) {
            return;
        }
        completed = true;
        // Removes the pending timeout so nothing stays queued after completion.
        handler.removeCallbacksAndMessages(null);
        callback.onComplete();
    }
}
