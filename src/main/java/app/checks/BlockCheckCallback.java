/*
 * Receives the outcome of the country check, which is true when a country code was found.
 */
package app.checks;

public interface BlockCheckCallback {

    void onBlockCheck(boolean countryKnown);
}
