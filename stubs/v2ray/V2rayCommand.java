// Stand-in (tunnel library): commands sent to V2rayVPNService under the "COMMAND" extra.
package v2ray;

public enum V2rayCommand {
    START_SERVICE,
    STOP_SERVICE
}
