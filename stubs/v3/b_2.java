// Stand-in (disk cache): an entry; e readable, d its files, f the editor that holds it.
package v3;

import java.io.File;

public final class b_2 {

    public boolean e;
    public final File[] d;
    public Object f;

    public b_2(File[] files) {
        this.d = files;
    }
}
