// Stand-in: holder of the fragment whose result registry p_2 registers with.
package androidx.fragment.app;

public final class o_2 {

    public final Fragment fragment;

    public o_2(Fragment fragment) {
        this.fragment = fragment;
    }
}
