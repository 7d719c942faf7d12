/*
 * Looks up a server row's seven child views once, when the row is created, so each later bind
 * reuses them without searching again.
 */
package app.servers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.whitevpn.free.proxyandvpn.R;

/**
 * 伺服器項目的ViewHolder
 * 持有列表項的視圖引用
 */
public final class ServerViewHolder extends RecyclerView.ViewHolder {
    /**
     * This is the is_server_holder child, not itemView; the adapter attaches the row's click
     * listener to it.
     */
    public final View holder;
    public final ImageView flagImage;
    public final ImageView signalImage;
    public final TextView nameText;
    public final TextView cityText;
    public final ImageView descImage;
    public final TextView pingText;

    public ServerViewHolder(View itemView) {
        super(itemView);

        // findViewById yields null for an id missing from the layout; the bind step that uses it
        // then throws, is caught, and ends that bind.
        holder = itemView.findViewById(R.id.is_server_holder);
        flagImage = itemView.findViewById(R.id.is_server_image);
        signalImage = itemView.findViewById(R.id.is_server_signal);
        nameText = itemView.findViewById(R.id.is_server_name);
        cityText = itemView.findViewById(R.id.is_server_city);
        descImage = itemView.findViewById(R.id.is_server_desc);
        pingText = itemView.findViewById(R.id.is_server_ping);
    }
}
