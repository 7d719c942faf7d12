// Stand-in (disk cache): sink of an edit; an IOException aborts the edit instead of throwing.
package mb;

import java.io.IOException;

import app.ads2.AdSession;
import vb.w_2;

public final class d_2 implements w_2 {

    public final AdSession editor;
    public final w_2 sink;

    public d_2(AdSession editor, w_2 sink) {
        this.editor = editor;
        this.sink = sink;
    }

    @Override
    public void write(byte[] data) {
        try {
            sink.write(data);
        } catch (IOException e) {
            editor.abort();
        }
    }

    @Override
    public void close() {
        try {
            sink.close();
        } catch (IOException e) {
            editor.abort();
        }
    }
}
