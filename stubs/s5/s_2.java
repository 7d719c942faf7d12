// Stand-in (ads SDK): holder of an ad's full-screen callback.
package s5;

public final class s_2 {

    public l5.t_2 y;

    public s_2(l5.t_2 callback) {
        this.y = callback;
    }
}
