/*
 * Each entry point throws UnsupportedOperationException at once, so any caller must expect that
 * exception.
 */
package app.compat;

/**
 * The measurement calls that this platform does not support.
 */
public final class NotSupportedApi {

    public static void registerWebSource() {
        throw new UnsupportedOperationException("registerWebSource is not supported");
    }

    public static void registerWebTrigger() {
        throw new UnsupportedOperationException("registerWebTrigger is not supported");
    }

    public static void deleteRegistrations() {
        throw new UnsupportedOperationException("deleteRegistrations is not supported");
    }
}
