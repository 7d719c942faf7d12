/*
 * An AdsCallback carrying a kind tag and an untyped target. Only kind 7 acts on completion,
 * handing a HomeDelayedTask to the fragment's activity UI thread.
 */
package app.callbacks;

import app.ads.AdsCallback;
import app.home.HomeDelayedTask;
import app.home.HomeFragment;

/**
 * kind 4: target is committed content (an InputContentInfoInterface); kind 7: target is the
 * HomeFragment whose tunnel stops once the ad step completes.
 */
public final class ContentHolder implements AdsCallback {

    public final int kind;
    public final Object target;

    public ContentHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onComplete() {
        if (kind == 7) {
            HomeFragment fragment = (HomeFragment) target;
            // requireActivity throws if the fragment is detached when the step completes.
            fragment.requireActivity().runOnUiThread(new HomeDelayedTask(fragment, 7));
        }
    }
}
