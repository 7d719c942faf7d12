/*
 * Completion hook passed along a chain of startup and ad steps.
 */
package app.ads;

/**
 * Run once when a step (config fetch, ad step) completes.
 */
public interface AdsCallback {

    void onComplete();
}
