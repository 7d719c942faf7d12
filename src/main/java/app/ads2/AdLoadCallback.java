package app.ads2;

import android.os.Handler;
import android.os.RemoteException;

import androidx.emoji2.text.r_2;

import com.google.android.gms.internal.ads.ok;
import com.google.android.gms.internal.ads.ts;

import l5.j_2;

import org.json.JSONObject;

import s5.j0_2;
import s5.s_2;

/**
 * Interstitial load callback. Retries are bounded by the ad_try_to_show count kept in the state's
 * JSON.
 */
public final class AdLoadCallback extends v5.b_2 {

    public final r_2 state;

    public final AdCallback callback;

    public AdLoadCallback(r_2 state, AdCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final void O(j_2 loadError) {
        AdCallback AdCallback = this.callback;
        r_2 cst = this.state;
        // Once the state's y flag is set, later load errors are ignored.
        if (!cst.y) {

            // Each retry decrements ad_try_to_show in place, so a value of 2 allows at most two
            // reloads after the first failure. A missing or non-integer key lands in the outer
            // catch and reports failure.
            try {
                // Retry while attempts remain.
                if (((JSONObject) cst.B).getInt("ad_try_to_show") > 0) {
                    ((JSONObject) cst.B).put("ad_try_to_show", ((JSONObject) cst.B).getInt("ad_try_to_show") - 1);
                    cst.k(AdCallback);
                } else {
                    try {
                        Object source = cst.A;
                        ((JSONObject) cst.B).getString("ad_token_key");
                    } catch (Exception e) {
                    }

                    ((Handler) cst.C).removeCallbacksAndMessages(null);
                    // Messages on the state's handler are removed before the result is reported,
                    // so none of them runs after this failure.
                    AdCallback.onResult(false, null);
                }
            } catch (Exception e) {
                ((Handler) cst.C).removeCallbacksAndMessages(null);
                AdCallback.onResult(false, null);
            }

        }
    }

    @Override
    public final void P(Object obj) {
        v5.a_2 ad = (v5.a_2) obj;
        // The handler is cleared before y is checked, so posted work is cancelled even when the
        // result is then dropped.
        r_2 cst = this.state;
        ((Handler) cst.C).removeCallbacksAndMessages(null);
        if (!cst.y) {
            FullScreenCallback fullScreenCallback = new FullScreenCallback(this, 0);
            ok interstitial = (ok) ad;
            try {
                j0_2 remote = interstitial.c;
                if (remote != null) {
                    // A RemoteException is only logged, and success is still reported.
                    remote.X1(new s_2(fullScreenCallback));
                }
            } catch (RemoteException e) {
                ts.i("#007 Could not call remote method.", e);
            }
            this.callback.onResult(true, ad);
        }
    }
}
