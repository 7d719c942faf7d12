// Stand-in (ads SDK): ad request builder.
package e;

public final class b0_2 {

    public final int kind;
    public final int flags;

    public b0_2(int kind, int flags) {
        this.kind = kind;
        this.flags = flags;
    }
}
