/*
 * Groups a boolean flag array, a Handler and a ResultCallback in final fields that only the
 * constructor sets.
 */
package app.ads2;

import android.os.Handler;

public final class AdState {

    public final boolean[] flags;
    public final Handler handler;
    public final app.callbacks.ResultCallback callback;

    public AdState(boolean[] flags, Handler handler, app.callbacks.ResultCallback callback) {
        this.flags = flags;
        this.handler = handler;
        this.callback = callback;
    }

}
