// Stand-in: owner of a key map.
package k;

public final class j4_2 {
}
