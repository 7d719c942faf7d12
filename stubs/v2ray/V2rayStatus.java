// Stand-in (tunnel library): the tunnel's current state and running service.
package v2ray;

import android.app.Service;

public final class V2rayStatus {

    public static V2rayState connectionState = V2rayState.V2RAY_DISCONNECTED;
    public static Service service;
}
