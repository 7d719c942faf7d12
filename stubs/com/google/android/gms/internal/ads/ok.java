// Stand-in (ads SDK): interstitial ad. No ad network here: a non-empty ad unit id loads, an empty
// one fails with "no fill"; results come on the main looper. show() reports shown, then dismissed.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import s5.j0_2;

public final class ok extends v5.a_2 {

    public final j0_2 c = new j0_2();

    public static void a(Context context, String adUnitId, l5.e_2 request, v5.b_2 callback) {
        load(adUnitId, callback, new ok());
    }

    static void load(String adUnitId, v5.b_2 callback, Object ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.O(new l5.j_2("no fill"));
            } else {
                callback.P(ad);
            }
        });
    }

    @Override
    public void show(Activity activity) {
        if (c.callback != null && c.callback.y != null) {
            c.callback.y.e();
            c.callback.y.b();
        }
    }
}
