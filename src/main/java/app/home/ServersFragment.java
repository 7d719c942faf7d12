package app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.s_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.whitevpn.free.proxyandvpn.R;

import app.callbacks.ResultCallback;
import app.config.AppConfig;
import app.servers.ServerListAdapter;

/**
 * The server list; a pick (ResultCallback kind 5) selects the server and returns home.
 */
public final class ServersFragment extends s_2 {

    /** Set by the latest home screen; switches the tunnel to a server picked while connected. */
    public static VpnPermissionCallback permissionCallback;

    @Override
    public final View u(LayoutInflater inflater, ViewGroup container) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_servers, container, false);
        list.setLayoutManager(new LinearLayoutManager(H()));
        list.setAdapter(new ServerListAdapter(H(), G(), AppConfig.config.optJSONObject("server_setting_details").optJSONArray("servers"), new ResultCallback(5, this)));
        return list;
    }
}
