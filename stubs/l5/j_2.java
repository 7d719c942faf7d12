// Stand-in (ads SDK): LoadAdError.
package l5;

public final class j_2 {

    public final String message;

    public j_2(String message) {
        this.message = message;
    }

    /**
     * The ads SDK's LoadAdError prints a JSON description with its code, domain, message and
     * response info; this stub has only a message and prints it after a fixed prefix.
     */
    @Override
    public String toString() {
        return "LoadAdError: " + message;
    }
}
