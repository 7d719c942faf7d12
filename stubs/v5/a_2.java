// Stand-in (ads SDK): a loaded interstitial ad.
package v5;

import android.app.Activity;

public abstract class a_2 {

    public abstract void show(Activity activity);
}
