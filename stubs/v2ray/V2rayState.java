// Stand-in (tunnel library): tunnel states.
package v2ray;

public enum V2rayState {
    V2RAY_CONNECTED,
    V2RAY_CONNECTING,
    V2RAY_DISCONNECTED
}
