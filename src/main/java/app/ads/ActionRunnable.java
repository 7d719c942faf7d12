/*
 * Defers a remote-flag fetch to whenever a caller runs it, carrying the activity, context and ads
 * callback that RemoteFlags.fetch needs. The kind value picks a switch branch, but every branch,
 * the default included, makes the same call with the same arguments.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import app.flags.RemoteFlags;

public final class ActionRunnable implements Runnable {

    public final int kind;
    public final Activity activity;
    public final Context context;
    public final AdsCallback payload;

    public ActionRunnable(Activity activity, Context context, AdsCallback payload, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kinds 1, 2, 3 and any other value all reach RemoteFlags.fetch, so the value of kind has
        // no effect here.
        switch (kind) {
            case 2 -> RemoteFlags.fetch(activity, context, payload);
            case 1 -> RemoteFlags.fetch(activity, context, payload);
            case 3 -> RemoteFlags.fetch(activity, context, payload);
            default -> RemoteFlags.fetch(activity, context, payload);
        }
    }
}
