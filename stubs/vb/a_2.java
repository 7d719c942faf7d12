// Stand-in (I/O): sink writing to a file stream.
package vb;

import java.io.FileOutputStream;
import java.io.IOException;

public final class a_2 implements w_2 {

    public final FileOutputStream out;
    public final z_2 timeout;

    public a_2(FileOutputStream out, z_2 timeout) {
        this.out = out;
        this.timeout = timeout;
    }

    @Override
    public void write(byte[] data) throws IOException {
        out.write(data);
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
