// Stand-in: a supplier.
package p4;

public interface h_2 {

    Object get();
}
