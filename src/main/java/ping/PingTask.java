/*
 * Meant to run off the UI thread. It times one reachability check against ip and posts the text
 * back to the UI thread. The row's tag is expected to hold this task while it is the current one.
 */
package ping;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import java.net.InetAddress;

/**
 * Measures a server's round trip and shows "N ms", or "N/A" when it does not answer, unless its
 * row's tag has since moved to another ping.
 */
public final class PingTask implements Runnable {

    public final String ip;
    public final TextView view;
    public final Activity activity;
    public final Context context;

    public PingTask(String ip, TextView view, Activity activity, Context context) {
        this.ip = ip;
        this.view = view;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void run() {
        String text;
        try {
            long start = System.nanoTime();
            // isReachable waits up to 2000 ms; elapsed nanoseconds divided by 1000000 give
            // milliseconds, so 35,400,000 ns shows "35 ms".
            text = InetAddress.getByName(ip).isReachable(2000) ? (System.nanoTime() - start) / 1000000 + " ms" : "N/A";
        } catch (Exception e) {
            text = "N/A";
        }
        String shown = text;
        activity.runOnUiThread(() -> {
            if (view.getTag() == this) {
                view.setText(shown);
            }
        });
    }
}
