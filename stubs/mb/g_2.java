// Stand-in (disk cache): F slots an entry, y its file system; e() completes an edit.
package mb;

import app.ads2.AdSession;

public final class g_2 {

    public final x7.e_2 y;
    public final int F;

    public g_2(x7.e_2 fileSystem, int slots) {
        this.y = fileSystem;
        this.F = slots;
    }

    // Publishes the entry on success; a failed edit is aborted, which deletes its files.
    public synchronized void e(AdSession editor, boolean success) {
        if (!success) {
            editor.abort();
            return;
        }
        ((e_2) editor.source).e = true;
        ((e_2) editor.source).f = null;
    }
}
