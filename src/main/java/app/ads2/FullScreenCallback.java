/*
 * Receives full-screen ad events, either for an interstitial load (kind 0, owner an
 * AdLoadCallback) or for a rewarded load (other kinds, owner a RewardedAdLoadCallback). Each event
 * method branches on kind. For kind 0, b and c call the owner's AdCallback.onFailed, while a, b
 * and e read ad_token_key from the step config and ignore any error. Other kinds log the event; b
 * and c also call getClass on the owner's listener.
 */
package app.ads2;

import android.util.Log;

import l5.t_2;

public final class FullScreenCallback extends t_2 {

    /**
     * Each method's cast of callback depends on this pairing: 0 must come with an AdLoadCallback,
     * and any other value with a RewardedAdLoadCallback.
     */
    public final int kind;
    public final com.bumptech.glide.c_2 callback;

    public FullScreenCallback(com.bumptech.glide.c_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 0:
                try {
                    ((AdLoadCallback) this.callback).state.config.getString("ad_token_key");
                } catch (Exception e) {
                }
                return;
            default:
                Log.d("TAG", "Ad was clicked.");
                return;
        }
    }

    @Override
    public final void b() {
        com.bumptech.glide.c_2 owner = this.callback;
        switch (this.kind) {
            case 0:
                try {
                    ((AdLoadCallback) owner).state.config.getString("ad_token_key");
                } catch (Exception e) {
                }
                ((AdLoadCallback) owner).callback.onFailed();
                return;
            default:
                Log.d("TAG", "Ad dismissed fullscreen content.");
                ((RewardedAdLoadCallback) owner).callback.getClass();
                return;
        }
    }

    @Override
    public final void c() {
        com.bumptech.glide.c_2 owner = this.callback;
        switch (this.kind) {
            case 0:
                ((AdLoadCallback) owner).callback.onFailed();
                return;
            default:
                Log.e("TAG", "Ad failed to show fullscreen content.");
                ((RewardedAdLoadCallback) owner).callback.getClass();
                return;
        }
    }

    @Override
    public final void d() {
        switch (this.kind) {
            case 0:
                 // Kind 0 does nothing on this event.
                 return;
            default:
                Log.d("RewardedInters_ads", "Ad recorded an impression.");

        }
    }

    @Override
    public final void e() {
        switch (this.kind) {
            case 0:
                try {
                    ((AdLoadCallback) this.callback).state.config.getString("ad_token_key");

                } catch (Exception e) {
                }
                return;
            default:
                Log.d("RewardedInters_ads", "Ad showed fullscreen content.");
        }
    }
}
