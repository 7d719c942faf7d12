/*
 * Static holders for the ads-ready flag and the tunnel controller. initAds waits on nothing: it
 * sets initialized from whether appId is non-empty and posts onFinished to the main looper, so the
 * callback always runs after initAds returns.
 */
package app.v2ray;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.ResultCallback;
import controller.V2rayController;

public final class V2rayManager {

    /** Whether the ads SDK was initialised; ad steps complete at once without it. */
    public static boolean initialized;
    public static V2rayController controller;

    /**
     * Initialises ads for the app id (an empty id leaves them uninitialised), then runs
     * onFinished once on the main thread.
     */
    public static void initAds(Activity activity, Context context, String appId, int timeoutMs, ResultCallback callback) {
        initialized = !appId.isEmpty();
        new Handler(Looper.getMainLooper()).post(callback::onFinished);
    }
}
