package androidx.activity;

import listener.AdResultListener;

/**
 * Reports a failed ad step to the listener.
 */
public final class d_2 implements Runnable {

    public final int kind;
    public final AdResultListener listener;

    public d_2(int kind, AdResultListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onResult(false, null);
    }
}
