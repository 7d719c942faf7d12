// Stand-in (ads SDK): rewarded ad, loaded like ok; c.y holds its full-screen callback.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import s5.s_2;

public final class wq {

    public final s_2 c = new s_2(null);

    public static void a(Activity activity, String adUnitId, l5.e_2 request, v5.b_2 callback) {
        ok.load(adUnitId, callback, new wq());
    }
}
