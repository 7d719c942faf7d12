/*
 * Holds a screen's activity, a main-thread handler and the current ad step as a plain int that
 * setAdState overwrites.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Ad state of a screen: the ad step in progress (0 server list, 2 disconnect).
 */
public final class AdManager {

    public final Activity activity;
    public final int kind;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int adState;

    public AdManager(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final void setAdState(int state) {
        adState = state;
    }
}
