// Stand-in: supplies the ConnectivityManager of a context.
package g6;

import android.content.Context;
import android.net.ConnectivityManager;

import p4.h_2;

public final class j_2 implements h_2 {

    public final Context context;

    public j_2(Context context) {
        this.context = context;
    }

    @Override
    public Object get() {
        return context.getSystemService(ConnectivityManager.class);
    }
}
