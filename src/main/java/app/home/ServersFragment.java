/*
 * Shows the servers from the loaded app data in a vertical RecyclerView. Each row's pick goes to a
 * ResultCallback of kind 5 that holds this fragment, so the callback can pop back to the home
 * screen.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.whitevpn.free.proxyandvpn.R;

import app.callbacks.ResultCallback;
import app.config.AppConfig;
import app.servers.ServerListAdapter;

/**
 * The server list; a pick (ResultCallback kind 5) selects the server and returns home.
 */
public final class ServersFragment extends Fragment {

    /** Set by the latest home screen; switches the tunnel to a server picked while connected. */
    public static VpnPermissionCallback permissionCallback;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_servers, container, false);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The list is read from AppConfig.config each time the view is created, so it reflects the
        // latest loaded app data.
        list.setAdapter(new ServerListAdapter(requireContext(), requireActivity(), AppConfig.config.optJSONObject("server_setting_details").optJSONArray("servers"), new ResultCallback(5, this)));
        return list;
    }
}
