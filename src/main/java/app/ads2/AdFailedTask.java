/*
 * A Runnable that, whenever it runs, tells its listener the step failed by passing false and a
 * null ad.
 */
package app.ads2;

import listener.AdResultListener;

/**
 * Reports a failed ad step to the listener.
 */
public final class AdFailedTask implements Runnable {

    public final int kind;
    public final AdResultListener listener;

    public AdFailedTask(int kind, AdResultListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onResult(false, null);
    }
}
