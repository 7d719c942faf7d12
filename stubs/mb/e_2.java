// Stand-in (disk cache): an entry; e readable, d its files, f the editor that holds it.
package mb;

import java.io.File;

public final class e_2 {

    public boolean e;
    public final File[] d;
    public Object f;

    public e_2(File[] files) {
        this.d = files;
    }
}
