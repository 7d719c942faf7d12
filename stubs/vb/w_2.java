// Stand-in (I/O): a byte sink.
package vb;

import java.io.IOException;

public interface w_2 {

    void write(byte[] data) throws IOException;

    void close() throws IOException;
}
