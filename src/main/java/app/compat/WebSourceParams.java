package app.compat;

/**
 * Parameters of a web measurement call, which this platform does not support.
 */
public final class WebSourceParams {
}
