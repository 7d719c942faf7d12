/*
 * Handles load outcomes for an AdSession in its ad-request role. O logs the error and, unless the
 * session is closed, reloads through loadAd while ad_try_to_show is positive; otherwise it clears
 * the handler and reports failure to the listener. P clears the handler and then, if the session
 * is not closed, stores a kind 1 FullScreenCallback in rewardedAd.c.y and reports success with the
 * ad.
 */
package app.ads2;

import android.os.Handler;
import android.util.Log;

import listener.AdResultListener;

import com.google.android.gms.internal.ads.wq;

import l5.j_2;

import org.json.JSONObject;

public final class RewardedAdLoadCallback extends v5.b_2 {

    public final AdSession state;

    public final AdResultListener callback;

    public RewardedAdLoadCallback(AdSession state, AdResultListener callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final void O(j_2 loadError) {
        AdResultListener listener = this.callback;
        Log.d("TAG", loadError.toString());

        AdSession aDReqState = this.state;
        if (!aDReqState.closed) {
            try {
                // Retry while attempts remain.
                if (((JSONObject) aDReqState.data).getInt("ad_try_to_show") > 0) {
                    ((JSONObject) aDReqState.data).put("ad_try_to_show", ((JSONObject) aDReqState.data).getInt("ad_try_to_show") - 1);
                    aDReqState.loadAd(listener);
                } else {
                    try {
                        ((JSONObject) aDReqState.data).getString("ad_token_key");
                    } catch (Exception e) {
                    }
                    ((Handler) aDReqState.target).removeCallbacksAndMessages(null);
                    listener.onResult(false, null);
                }
            } catch (Exception e) {
                ((Handler) aDReqState.target).removeCallbacksAndMessages(null);
                listener.onResult(false, null);
            }
        }
    }

    @Override
    public final void P(Object obj) {
        wq rewardedAd = (wq) obj;
        AdSession aDReqState = this.state;
        ((Handler) aDReqState.target).removeCallbacksAndMessages(null);
        if (!aDReqState.closed) {
            FullScreenCallback fullScreenCallback = new FullScreenCallback(this, 1);
            rewardedAd.c.y = fullScreenCallback;
            this.callback.onResult(true, rewardedAd);
        }
    }
}
