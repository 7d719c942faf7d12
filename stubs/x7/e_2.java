// Stand-in: file system; A() deletes a file.
package x7;

import java.io.File;
import java.io.IOException;

public final class e_2 {

    public void A(File file) throws IOException {
        if (!file.delete() && file.exists()) {
            throw new IOException("failed to delete " + file);
        }
    }
}
