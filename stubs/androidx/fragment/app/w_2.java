// Stand-in: the short-named FragmentActivity of the merged androidx code.
package androidx.fragment.app;

public class w_2 extends FragmentActivity {
}
