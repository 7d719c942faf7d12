// Stand-in (disk cache): E slots an entry, files under y; a() completes an edit.
package v3;

import java.io.File;

import app.ads2.AdSession;

public final class d_2 {

    public final File y;
    public final int E;

    public d_2(File directory, int slots) {
        this.y = directory;
        this.E = slots;
    }

    // Publishes the entry on success, deletes its files otherwise; the entry is then free again.
    public static synchronized void a(d_2 cache, AdSession editor, boolean success) {
        b_2 entry = (b_2) editor.source;
        if (entry.f != editor) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < cache.E && !success; i++) {
            entry.d[i].delete();
        }
        entry.e |= success;
        entry.f = null;
    }
}
