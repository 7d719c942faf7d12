// Stand-in (ads SDK): an ad request, built from its builder.
package l5;

public final class e_2 {

    public final e.b0_2 builder;

    public e_2(e.b0_2 builder) {
        this.builder = builder;
    }
}
