/*
 * Timeout runnable for an AdSession: when it runs, it marks the session closed and then reports
 * failure.
 */
package app.ads2;

import listener.AdResultListener;

/**
 * The ad timeout of a session: closes it, so late results are dropped, and reports failure.
 */
public final class AdTimeoutTask implements Runnable {

    public final AdSession session;
    public final int kind;
    public final AdResultListener listener;

    public AdTimeoutTask(AdSession session, int kind, AdResultListener listener) {
        this.session = session;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Closing comes first, so the session is already marked when the listener reacts to the
        // failure.
        session.closed = true;
        listener.onResult(false, null);
    }
}
