/*
 * Handles a tap on one server row by passing that row's server object to the adapter's result
 * listener.
 */
package app.servers;

import android.view.View;

/**
 * 伺服器項目點擊監聽器
 * 封裝列表項點擊事件處理
 */
public final class ServerItemClickListener implements View.OnClickListener {
    public final int position;
    public final ServerListAdapter adapter;

    public ServerItemClickListener(ServerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        final int index = position;
        final ServerListAdapter host = adapter;
        try {
            // The position was fixed at bind time; if the array has since shrunk, getJSONObject
            // throws and the tap is silently dropped.
            host.listener.onResult(host.servers.getJSONObject(index));
        } catch (Exception ignored) {
            // 忽略點擊事件處理異常
        }
    }
}
