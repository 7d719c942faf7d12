// Stand-in: default-network callback that tells the session's o_2 listener when connectivity changes.
package l2;

import android.net.ConnectivityManager;
import android.net.Network;

import app.ads2.AdSession;

public final class e_2 extends ConnectivityManager.NetworkCallback {

    public final int kind;
    public final AdSession session;

    public e_2(int kind, AdSession session) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public void onAvailable(Network network) {
        changed(true);
    }

    @Override
    public void onLost(Network network) {
        changed(false);
    }

    private void changed(boolean connected) {
        if (session.closed != connected) {
            session.closed = connected;
            ((com.bumptech.glide.manager.o_2) session.source).a(connected);
        }
    }
}
