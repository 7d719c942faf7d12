// Stand-in: the short-named ActivityResult (result code and data).
package androidx.activity.result;

import android.content.Intent;

public final class b_2 {

    public final int y;
    public final Intent data;

    public b_2(int resultCode, Intent data) {
        this.y = resultCode;
        this.data = data;
    }
}
