// Stand-in (I/O): a sink's timeout; none is enforced here.
package vb;

public final class z_2 {
}
