/*
 * Drives MainActivity's connect button end to end under Robolectric: TestApp points the first
 * server at a local socket, service command intents are delivered by hand, and the status text,
 * HomeFragment.connectionState and intent extras are checked at each step. States seen are 100
 * idle, 101 connected and 102 connecting. The tests cover success, refused VPN consent, no
 * network, disconnecting through the ad step, moving to the next server when the reachability
 * probe fails, and a second tap while connecting.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.app.whitevpn.MainActivity;
import com.whitevpn.free.proxyandvpn.R;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import app.home.HomeFragment;
import app.prefs.SharedPrefs;
import app.servers.ServerConfig;
import v2ray.V2rayCommand;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

    /**
     * Reads the connection toggle's label, which each status change rewrites.
     */
    private static String status(Activity activity) {
        return ((TextView) activity.findViewById(R.id.fh_tv_connection_toggle)).getText().toString();
    }

    @Test
    public void connectReachesConnectedWithTimer() throws Exception {
        // Port 0 lets the system pick a free port; keeping the socket open makes the reachability
        // probe succeed.
        try (ServerSocket server = new ServerSocket(0)) {
            TestApp.config(config -> TestApp.firstServerPort(config, server.getLocalPort()));
            MainActivity activity = TestApp.start();
            activity.findViewById(R.id.connect_layout).performClick();
            assertEquals("Connecting ...", status(activity));
            // The first delivery handles the commands issued on tap; idling 5000 ms covers the
            // probe's connect timeout before waiting for the start request.
            TestApp.deliverServiceCommands();
            TestApp.idle(Duration.ofMillis(5000));
            // Polling is needed because the probe runs on its own thread, not on the looper.
            TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
            // This delivery returns the start command, carrying the chosen server's remark and a
            // config holding the test port.
            Intent start = TestApp.deliverServiceCommands();
            assertEquals(V2rayCommand.START_SERVICE, start.getSerializableExtra("COMMAND"));
            assertEquals("Local One", start.getStringExtra("REMARK"));
            assertTrue(start.getStringExtra("CONFIG").contains("\"port\":" + server.getLocalPort()));
            assertEquals("Connected", status(activity));
            assertEquals(101, HomeFragment.connectionState);
            // Three idle seconds move the timer to 00:00:03 in HH:MM:SS form.
            TestApp.idle(Duration.ofSeconds(3));
            assertTrue(activity.findViewById(R.id.timer_layout).isShown());
            assertEquals("00:00:03", ((TextView) activity.findViewById(R.id.tv_connect_time)).getText().toString());
        }
    }

    /**
     * A non-null prepare intent means the system must ask for VPN consent; cancelling that request
     * ends in the permission error status and toast.
     */
    @Test
    public void refusedConsentShowsPermissionError() {
        MainActivity activity = TestApp.start();
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        activity.findViewById(R.id.connect_layout2).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.net.vpn.PREPARE", request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        TestApp.frame();
        assertEquals("Permission Error", status(activity));
        assertEquals("Permission not granted.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * With no active network the tap is refused before any service call and the state stays 100.
     */
    @Test
    public void noNetworkStaysIdle() {
        MainActivity activity = TestApp.start();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.connect_layout).performClick();
        assertEquals("No Internet", status(activity));
        assertEquals(100, HomeFragment.connectionState);
        assertEquals("no internet access", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A tap while connected first runs the disconnect ad step, seen as adState 2; once it
     * completes on the next frame, the stop command goes out and the UI returns to idle.
     */
    @Test
    public void disconnectGoesThroughTheAdStepToIdle() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            TestApp.config(config -> TestApp.firstServerPort(config, server.getLocalPort()));
            MainActivity activity = TestApp.start();
            TestApp.connect(activity);
            assertEquals(101, HomeFragment.connectionState);
            activity.findViewById(R.id.connect_layout).performClick();
            assertEquals(2, TestApp.home(activity).adManager.adState);
            TestApp.frame();
            Intent stop = TestApp.deliverServiceCommands();
            assertEquals(V2rayCommand.STOP_SERVICE, stop.getSerializableExtra("COMMAND"));
            assertEquals("Tap to connect", status(activity));
            assertEquals(100, HomeFragment.connectionState);
        }
    }

    /**
     * A port nothing listens on makes the probe fail, so the next server is selected, shown and
     * saved, and connecting starts again.
     */
    @Test
    public void unreachableServerSwitchesToTheNext() throws Exception {
        int closedPort;
        // The port is read and then released, so a connection to it is refused.
        try (ServerSocket server = new ServerSocket(0)) {
            closedPort = server.getLocalPort();
        }
        TestApp.config(config -> TestApp.firstServerPort(config, closedPort));
        MainActivity activity = TestApp.start();
        activity.findViewById(R.id.connect_layout).performClick();
        TestApp.deliverServiceCommands();
        TestApp.idle(Duration.ofMillis(5000));
        TestApp.await(() -> "Local Two".equals(((TextView) activity.findViewById(R.id.fh_tv_server_name)).getText().toString()));
        assertEquals("2", ServerConfig.selected.optString("vpn_server_id"));
        assertTrue(SharedPrefs.getString("selected_server", "").contains("Local Two"));
        // Delivering commands and idling lets the new server's connection attempt begin.
        TestApp.deliverServiceCommands();
        TestApp.idle(Duration.ofMillis(300));
        // Connecting again: startVpn stops the old tunnel first.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(V2rayCommand.STOP_SERVICE, restart.getSerializableExtra("COMMAND"));
    }

    /**
     * A second tap during 102 marks a pending connect, which the next command delivery consumes by
     * stopping the old tunnel while the state stays connecting.
     */
    @Test
    public void tapWhileConnectingReconnects() {
        MainActivity activity = TestApp.start();
        activity.findViewById(R.id.connect_layout).performClick();
        TestApp.deliverServiceCommands();
        TestApp.idle(Duration.ofMillis(300));
        assertEquals(102, HomeFragment.connectionState);
        activity.findViewById(R.id.connect_layout).performClick();
        assertTrue(TestApp.home(activity).connectPending);
        TestApp.deliverServiceCommands();
        assertFalse(TestApp.home(activity).connectPending);
        assertEquals(102, HomeFragment.connectionState);
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(V2rayCommand.STOP_SERVICE, restart.getSerializableExtra("COMMAND"));
    }
}
