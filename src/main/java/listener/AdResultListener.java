/*
 * Single-method result hook; AdFailedTask and AdTimeoutTask always call it with false and null.
 */
package listener;

/**
 * Result of a rewarded ad step: the loaded ad on success, null otherwise.
 */
public interface AdResultListener {

    void onResult(boolean isSuccess, Object ad);
}
