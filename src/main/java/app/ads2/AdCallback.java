/*
 * Reports an ad load result with its ad, or a later failure.
 */
package app.ads2;

public interface AdCallback {

    void onResult(boolean isSuccess, v5.a_2 ad);
    void onFailed();
}
