// Stand-in (ads SDK): ad load callback; O(error) when the load failed, P(ad) when it loaded.
package v5;

public abstract class b_2 extends com.bumptech.glide.c_2 {

    public abstract void O(l5.j_2 loadError);

    public abstract void P(Object ad);
}
