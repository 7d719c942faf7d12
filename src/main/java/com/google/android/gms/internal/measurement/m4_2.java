package com.google.android.gms.internal.measurement;

import android.app.Activity;

/**
 * Runs a task on the activity's UI thread.
 */
public final class m4_2 {

    public m4_2(Activity activity, Runnable task) {
        activity.runOnUiThread(task);
    }
}
