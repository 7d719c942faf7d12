package androidx.emoji2.text;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.ok;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdsCallback;
import app.ads2.AdCallback;
import app.ads2.AdLoadCallback;
import app.flags.RemoteFlags;
import app.v2ray.V2rayManager;
import e.b0_2;

/**
 * The interstitial ad step under a config key: loads and shows the ad, then completes the
 * AdsCallback once. No config, ads not initialised, a failed load, the ad_timeout, a dismissal
 * or a failed show complete it. B is the key's config, A the activity, C the main Handler, y set
 * once completed.
 */
public final class r_2 implements AdCallback {

    public final Context context;
    public final AdsCallback callback;
    public final Object A;
    public final Object B;
    public final Object C = new Handler(Looper.getMainLooper());
    public boolean y;

    public r_2(Context context, Activity activity, String key, boolean flag, AdsCallback callback) {
        this.context = context;
        this.callback = callback;
        this.A = activity;
        this.B = RemoteFlags.getJson(key, flag);
        if (B == null || !V2rayManager.initialized) {
            complete();
            return;
        }
        try {
            ((Handler) C).postDelayed(this::complete, ((JSONObject) B).getInt("ad_timeout"));
            k(this);
        } catch (JSONException e) {
            complete();
        }
    }

    public final void k(AdCallback adCallback) throws JSONException {
        ok.a(context, ((JSONObject) B).getString("ad_token_value"), new l5.e_2(new b0_2(12, 0)), new AdLoadCallback(this, adCallback));
    }

    @Override
    public final void onResult(boolean isSuccess, v5.a_2 ad) {
        if (isSuccess) {
            ad.show((Activity) A);
        } else {
            complete();
        }
    }

    @Override
    public final void onFailed() {
        complete();
    }

    private void complete() {
        if (y) {
            return;
        }
        y = true;
        ((Handler) C).removeCallbacksAndMessages(null);
        callback.onComplete();
    }
}
