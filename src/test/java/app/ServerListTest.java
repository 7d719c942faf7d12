/*
 * Exercises the server list screen by tapping a home view and waiting for ServersFragment to show
 * a RecyclerView with three rows. Each test first writes a config through TestApp.config and
 * launches with TestApp.start. It then reads row texts and the resource ids of row icons to check
 * names, cities, the selection mark, signal icons and ping results. Further tests check that
 * picking a server returns home and saves it, and that a pick while connected sends a new
 * START_SERVICE command. TestApp.await never throws on timeout, so the asserts that follow each
 * wait are what make a test fail.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.whitevpn.MainActivity;
import com.whitevpn.free.proxyandvpn.R;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.home.HomeFragment;
import app.home.ServersFragment;
import app.prefs.SharedPrefs;
import v2ray.V2rayCommand;

@RunWith(RobolectricTestRunner.class)
public class ServerListTest {

    /**
     * Clicks the given view on the home screen, then takes the ServersFragment's root view as the
     * list; the cast only works while that root is the RecyclerView itself. The second wait needs
     * exactly three attached rows, since the tests read rows 0 to 2; if it times out, the later
     * row lookups fail instead.
     */
    private static RecyclerView openList(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        TestApp.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ServersFragment);
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        TestApp.await(() -> list.getChildCount() == 3);
        return list;
    }

    /**
     * getChildAt counts attached child views, not adapter positions; the two match here only
     * because all three rows are on screen.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Reads, through Robolectric's shadow, the drawable resource the ImageView's image was created
     * from, so tests compare R.drawable ids rather than pixels.
     */
    private static int image(RecyclerView list, int row, int id) {
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void idleListShowsRowsSelectionAndPing() throws Exception {
        // An empty edit writes the config exactly as it is in the file.
        TestApp.config(config -> { });
        RecyclerView list = openList(TestApp.start(), R.id.fh_ll_servers_list);
        assertEquals("Local One", text(list, 0, R.id.is_server_name));
        assertEquals("Loopback B", text(list, 1, R.id.is_server_city));
        assertEquals(R.drawable.selected_server, image(list, 0, R.id.is_server_desc));
        assertEquals(R.drawable.chevron_right, image(list, 1, R.id.is_server_desc));
        assertEquals(R.drawable.signal_1, image(list, 0, R.id.is_server_signal));
        assertEquals(R.drawable.signal_2, image(list, 1, R.id.is_server_signal));
        assertEquals(R.drawable.signal_3, image(list, 2, R.id.is_server_signal));
        // The ping result arrives later than the row itself, so the test waits for the " ms"
        // suffix before checking that the text is a whole number of milliseconds, such as "12 ms".
        TestApp.await(() -> text(list, 2, R.id.is_server_ping).endsWith(" ms"));
        assertTrue(text(list, 2, R.id.is_server_ping).matches("\\d+ ms"));
    }

    @Test
    public void pickShowsTheServerAtHomeAndSavesIt() throws Exception {
        TestApp.config(config -> { });
        MainActivity activity = TestApp.start();
        // Opens the list through location_layout, a second entry point to the same
        // ServersFragment.
        RecyclerView list = openList(activity, R.id.location_layout);
        // Tapping row 1 must bring back the home screen; the wait needs the fragment's view too,
        // because activity.findViewById finds nothing until that view exists.
        list.getChildAt(1).performClick();
        TestApp.await(() -> TestApp.home(activity) != null && TestApp.home(activity).getView() != null);
        assertEquals("Local Two", ((TextView) activity.findViewById(R.id.fh_tv_server_name)).getText().toString());
        // selected_server holds the server as JSON text, so the check looks for its id field
        // rather than comparing the whole string.
        assertTrue(SharedPrefs.getString("selected_server", "").contains("\"vpn_server_id\":\"2\""));
    }

    @Test
    public void whileConnectedTheListOpensAfterTheAdAndAPickSwitchesTheTunnel() throws Exception {
        // Port 0 makes the system pick a free port; the open socket gives the connect step a
        // listening server, and try-with-resources closes it when the test ends.
        try (ServerSocket server = new ServerSocket(0)) {
            TestApp.config(config -> TestApp.firstServerPort(config, server.getLocalPort()));
            MainActivity activity = TestApp.start();
            TestApp.connect(activity);
            HomeFragment home = TestApp.home(activity);
            RecyclerView list = openList(activity, R.id.fh_ll_servers_list);
            assertEquals(0, home.adManager.adState);
            assertEquals("N/A", text(list, 0, R.id.is_server_ping));
            // Tapping row 2 while connected must switch the tunnel; after one frame, the queued
            // service intents are delivered, and the last one must be a START_SERVICE carrying
            // that server's remark.
            list.getChildAt(2).performClick();
            TestApp.frame();
            Intent start = TestApp.deliverServiceCommands();
            assertEquals(V2rayCommand.START_SERVICE, start.getSerializableExtra("COMMAND"));
            assertEquals("Local Three", start.getStringExtra("REMARK"));
        }
    }

    @Test
    public void pingOfAnUnreachableAddressShowsNotAvailable() throws Exception {
        // A malformed address fails without any traffic leaving this machine.
        TestApp.config(config -> config.optJSONObject("server_setting_details").optJSONArray("servers").optJSONObject(0).put("vpn_server_ip", "[::1"));
        RecyclerView list = openList(TestApp.start(), R.id.fh_ll_servers_list);
        // The assert after the wait is what fails if "N/A" never appears within the await limit.
        TestApp.await(() -> text(list, 0, R.id.is_server_ping).equals("N/A"));
        assertEquals("N/A", text(list, 0, R.id.is_server_ping));
    }
}
