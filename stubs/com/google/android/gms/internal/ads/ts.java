// Stand-in (ads SDK): error logging.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class ts {

    public static void i(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
