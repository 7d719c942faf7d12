package app.formats;

/**
 * How a query's payload is encoded; the default is plain column text.
 */
public final class PayloadFormat {
}
