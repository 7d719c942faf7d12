/*
 * Fills server rows from a JSON array. Each bind marks the selected server, shows names, a signal
 * icon and a flag, and wires the row tap to the result listener. Unless V2Ray is connected, it
 * also queues a ping of the server's address. Binding is a chain of guarded steps, and a step that
 * throws ends the bind, so a recycled row keeps the previous item's values for every later step.
 * The array and listener live on the adapter and are read again by the click listener.
 */
package app.servers;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.whitevpn.free.proxyandvpn.R;

import org.json.JSONArray;
import org.json.JSONObject;

import imaging.GlideOptions;
import app.callbacks.ResultCallback;
import ping.PingTask;
import v2ray.V2rayState;
import v2ray.V2rayStatus;

/**
 * 服务器列表适配器
 * 负责服务器项目的渲染、ping测试以及选择处理
 */
public final class ServerListAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Assigning a new array does not refresh the list on its own; getItemCount and the click
     * listener read whatever array is here at that moment.
     */
    public JSONArray servers;
    public final ResultCallback listener;
    /**
     * Holds only the task made by the most recent bind; each bind overwrites it.
     */
    public PingTask pingTask;
    public final Activity activity;

    public ServerListAdapter(Context context, FragmentActivity activity, JSONArray servers, ResultCallback listener) {
        this.context = context;
        this.activity = activity;
        this.servers = servers;
        this.listener = listener;
    }

    @Override
    public ServerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so layout params come from it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_server, viewGroup, false);
        return new ServerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final Activity activity = this.activity;
        final Context context = this.context;
        final int position = i;
        final ServerViewHolder holder = (ServerViewHolder) viewHolder;
        final TextView nameText = holder.nameText;

        // 检查是否是当前选中的服务器
        boolean isSelected;
        try {
            // Matching is by vpn_server_id; if ServerConfig.selected is null or either object
            // lacks the key, the bind stops here and the row keeps its old contents.
            isSelected = (servers.getJSONObject(position).getString("vpn_server_id")
                    .equals(ServerConfig.selected.getString("vpn_server_id")));
        } catch (Exception e) {
            return;
        }

        // 设置选中/未选中图标
        try {
            holder.descImage.setImageDrawable(isSelected
                    ? context.getDrawable(R.drawable.selected_server)
                    : context.getDrawable(R.drawable.chevron_right));
        } catch (Exception ignored) {
            return;
        }

        // 设置服务器名称和城市
        try {
            nameText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            nameText.setText(servers.getJSONObject(position).getString("vpn_server_en_title"));
            holder.cityText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            holder.cityText.setText(servers.getJSONObject(position).getString("vpn_server_en_sub_title"));
        } catch (Exception e) {
            return;
        }

        // 根据信号质量设置信号图标
        try {
            String signal = servers.getJSONObject(position).getString("vpn_server_signal");
            // "a" gives signal_1, "b" gives signal_2, and every other value gives signal_3.
            switch (signal) {
                case "a":
                    holder.signalImage.setImageResource(R.drawable.signal_1);
                    break;
                case "b":
                    holder.signalImage.setImageResource(R.drawable.signal_2);
                    break;
                default:
                    holder.signalImage.setImageResource(R.drawable.signal_3);
                    break;
            }
        } catch (Exception e) {
            return;
        }

        // 设置点击事件并加载服务器图标
        try {
            // Set before the flag loads, so a failed image load still leaves the row clickable.
            holder.holder.setOnClickListener(new ServerItemClickListener(this, position));

            // 获取应用上下文
            Context applicationContext = activity.getApplicationContext();

            if (applicationContext == null) {
                // Thrown inside this step's try, so it is caught below and the bind ends, leaving
                // the row with no new flag and no ping.
                throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            }

            // 从JSON获取图标URL
            String iconUrl = servers.getJSONObject(position).getString("vpn_server_flag");

            // 使用Glide加载图标并应用到holder
            Glide.with(applicationContext).load(iconUrl).apply(GlideOptions.IS_FILE).into(holder.flagImage);
        } catch (Exception ignored) {
            return;
        }

        // 获取当前V2ray状态
        final V2rayState currentState;
        try {
            currentState = V2rayStatus.connectionState;
        } catch (Exception e) {
            return;
        }
        final TextView pingText = holder.pingText;

        // 仅在V2ray未连接时测试ping
        try {
            // While V2Ray is connected, no ping is queued and the label shows N/A.
            if (currentState != V2rayState.V2RAY_CONNECTED) {
                JSONObject item = servers.getJSONObject(position);
                pingTask = new PingTask(item.getString("vpn_server_ip"), pingText, activity, context);
                // The row's tag names its latest ping, so an earlier one queued for a recycled
                // row writes nothing.
                pingText.setTag(pingTask);
                // SERIAL_EXECUTOR runs tasks one at a time in submission order, so pings for many
                // rows wait behind each other rather than run together.
                AsyncTask.SERIAL_EXECUTOR.execute(pingTask);
            } else {
                pingText.setTag(null);
                pingText.setText("N/A");
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the array assigned at this moment; a null array throws here.
        return servers.length();
    }
}
