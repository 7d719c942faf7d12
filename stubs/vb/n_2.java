// Stand-in (I/O): sink that discards what it is given.
package vb;

public final class n_2 implements w_2 {

    @Override
    public void write(byte[] data) {
    }

    @Override
    public void close() {
    }
}
