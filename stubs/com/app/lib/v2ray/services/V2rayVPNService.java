// Stand-in (tunnel library): the VPN service without a tunnel core. START_SERVICE goes through
// connecting to connected and broadcasts "WVPN_CONNECTION_INFO" (state, duration, traffic) every
// second while running; STOP_SERVICE broadcasts disconnected once and stops.
package com.app.lib.v2ray.services;

import android.content.Intent;
import android.net.TrafficStats;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import java.util.Locale;

import v2ray.V2rayCommand;
import v2ray.V2rayState;
import v2ray.V2rayStatus;

public class V2rayVPNService extends VpnService {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startedAt;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacksAndMessages(null);
        if (intent != null && intent.getSerializableExtra("COMMAND") == V2rayCommand.START_SERVICE) {
            V2rayStatus.service = this;
            setState(V2rayState.V2RAY_CONNECTING);
            startedAt = SystemClock.elapsedRealtime();
            setState(V2rayState.V2RAY_CONNECTED);
            return START_STICKY;
        }
        setState(V2rayState.V2RAY_DISCONNECTED);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setState(V2rayState state) {
        V2rayStatus.connectionState = state;
        broadcast();
    }

    private void broadcast() {
        long seconds = V2rayStatus.connectionState == V2rayState.V2RAY_CONNECTED ? (SystemClock.elapsedRealtime() - startedAt) / 1000 : 0;
        Intent info = new Intent("WVPN_CONNECTION_INFO").setPackage(getPackageName());
        info.putExtra("STATE", V2rayStatus.connectionState);
        info.putExtra("DURATION", String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        info.putExtra("DOWNLOAD_TRAFFIC", Math.max(0, TrafficStats.getUidRxBytes(Process.myUid())) / 1024 + " KB");
        info.putExtra("UPLOAD_TRAFFIC", Math.max(0, TrafficStats.getUidTxBytes(Process.myUid())) / 1024 + " KB");
        sendBroadcast(info);
        if (V2rayStatus.connectionState == V2rayState.V2RAY_CONNECTED) {
            handler.postDelayed(this::broadcast, 1000);
        }
    }
}
