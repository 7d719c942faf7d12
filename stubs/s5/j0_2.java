// Stand-in (ads SDK): the remote side of an interstitial; X1 keeps its full-screen callback.
package s5;

import android.os.RemoteException;

public final class j0_2 {

    public s_2 callback;

    public void X1(s_2 callback) throws RemoteException {
        this.callback = callback;
    }
}
