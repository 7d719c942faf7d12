/*
 * Handles the two outcomes of an interstitial load for an InterstitialStep. O retries through
 * step.loadAd while the config's ad_try_to_show count is positive; otherwise it clears the step's
 * handler and reports failure. P clears the handler, attaches a kind 0 FullScreenCallback to the
 * loaded ad and reports success. Neither calls the callback once the step is completed.
 */
package app.ads2;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.ok;
import com.google.android.gms.internal.ads.ts;

import l5.j_2;

import s5.j0_2;
import s5.s_2;

public final class AdLoadCallback extends v5.b_2 {

    public final InterstitialStep state;

    public final AdCallback callback;

    public AdLoadCallback(InterstitialStep state, AdCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final void O(j_2 loadError) {
        AdCallback adCallback = this.callback;
        InterstitialStep step = this.state;
        // Once the step has completed, later load errors are ignored.
        if (!step.completed) {

            try {
                // Retry while attempts remain.
                if (step.config.getInt("ad_try_to_show") > 0) {
                    // The decrement is written back into the shared config, so each retry uses up
                    // one attempt: starting from 2, the first two errors reload and the third
                    // reports failure.
                    step.config.put("ad_try_to_show", step.config.getInt("ad_try_to_show") - 1);
                    step.loadAd(adCallback);
                } else {
                    try {
                        step.config.getString("ad_token_key");
                    } catch (Exception e) {
                    }

                    // Removing every callback and message on the step's handler before reporting
                    // cancels anything still posted there.
                    step.handler.removeCallbacksAndMessages(null);
                    adCallback.onResult(false, null);
                }
            } catch (Exception e) {
                step.handler.removeCallbacksAndMessages(null);
                adCallback.onResult(false, null);
            }

        }
    }

    @Override
    public final void P(Object obj) {
        v5.a_2 ad = (v5.a_2) obj;
        // The handler is cleared first, so posted work is cancelled even when the
        // result is then dropped.
        InterstitialStep step = this.state;
        step.handler.removeCallbacksAndMessages(null);
        if (!step.completed) {
            FullScreenCallback fullScreenCallback = new FullScreenCallback(this, 0);
            ok interstitial = (ok) ad;
            try {
                // The full-screen listener is passed on only when interstitial.c is non-null. A
                // RemoteException is logged, and success is still reported.
                j0_2 remote = interstitial.c;
                if (remote != null) {
                    remote.X1(new s_2(fullScreenCallback));
                }
            } catch (RemoteException e) {
                ts.i("#007 Could not call remote method.", e);
            }
            this.callback.onResult(true, ad);
        }
    }
}
