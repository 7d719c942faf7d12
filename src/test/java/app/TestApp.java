/*
 * Shared helpers that let tests run the app as a user would. config writes an edited copy of the
 * JSON under stubs to a temporary file and points AppConfig.configUrl at it, so it must be called
 * before start. start resets static state left by earlier tests, launches MainActivity, waits for
 * home or finishing, and then pauses frames. From then on, await, frame and idle move the main
 * looper's clock forward. deliverServiceCommands hands the service intents the app queued to one
 * V2rayVPNService controller, which start clears; connect chains a tap with these deliveries.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.app.lib.v2ray.services.V2rayVPNService;
import com.app.whitevpn.MainActivity;
import com.whitevpn.free.proxyandvpn.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowVpnService;

import app.config.AppConfig;
import app.home.HomeFragment;
import app.servers.ServerConfig;
import app.v2ray.V2rayManager;
import v2ray.V2rayState;
import v2ray.V2rayStatus;

/**
 * Starts the program as a user would and drives the main looper and the tunnel service.
 */
public final class TestApp {

    /**
     * One service instance receives every command between two start() calls; start() clears it and
     * deliverServiceCommands creates it on first use, so a later STOP reaches the instance that
     * handled START.
     */
    private static ServiceController<V2rayVPNService> service;

    /** The stand-in config, changed by edit, written where the config URL points. */
    public static void config(Edit edit) throws Exception {
        JSONObject config = stubConfig();
        edit.accept(config);
        // A new temporary file on each call, removed when the JVM exits, so one test's edits never
        // change the file under stubs or reach another test.
        File file = File.createTempFile("app_data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        AppConfig.configUrl = file.toURI().toString();
    }

    public static JSONObject stubConfig() throws Exception {
        // Parsed anew on every call, so each caller gets its own JSONObject to change freely.
        return new JSONObject(new String(Files.readAllBytes(new File("stubs/app_data.json").toPath()), StandardCharsets.UTF_8));
    }

    public interface Edit {
        void accept(JSONObject config) throws Exception;
    }

    /** Points the first server's tunnel config at a port of this machine. */
    public static void firstServerPort(JSONObject config, int port) throws Exception {
        String tunnel = "{\"outbounds\":[{\"protocol\":\"vmess\",\"settings\":{\"vnext\":[{\"address\":\"127.0.0.1\",\"port\":" + port + "}]}}]}";
        config.getJSONObject("server_setting_details").getJSONArray("servers").getJSONObject(0)
                .put("vpn_server_config", Base64.encodeToString(tunnel.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }

    /** Launches MainActivity and waits for the home screen. */
    public static MainActivity start() {
        // Static fields outlive the activity, so each launch resets the home states, the tunnel
        // state, the selected server, the V2rayManager flag and the service controller; without
        // this, one test's connection or selection would carry into the next.
        HomeFragment.connectionState = 100;
        HomeFragment.displayedState = 100;
        V2rayStatus.connectionState = V2rayState.V2RAY_DISCONNECTED;
        ServerConfig.selected = null;
        V2rayManager.initialized = false;
        service = null;
        // A null prepare result makes VpnService.prepare report that permission is already
        // granted, so connecting needs no consent screen.
        ShadowVpnService.setPrepareResult(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for finishing as well covers starts that close the app, such as the
        // blocked-country case, which never show home.
        await(() -> home(activity) != null || activity.isFinishing());
        // Frames run only as the clock is advanced, so the endless connecting spin cannot stall idle().
        ShadowChoreographer.setPaused(true);
        return activity;
    }

    public static HomeFragment home(MainActivity activity) {
        Object shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Returns null while another fragment, or none, fills the container.
        return shown instanceof HomeFragment ? (HomeFragment) shown : null;
    }

    /** Runs the main looper frame by frame until condition holds, for at most ten seconds of waiting. */
    public static void await(BooleanSupplier condition) {
        // Each round runs one 16 ms frame and then sleeps 25 ms of real time, so the wait is
        // capped at 400 rounds, about ten seconds; on timeout it returns without throwing, and
        // callers must assert afterwards.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            frame();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final frame always runs, even when the condition held on the first check, so work
        // posted along with the change is processed before the caller continues.
        frame();
    }

    /** Runs one frame: what is due, and the layout pass whose barrier holds back posted work. */
    public static void frame() {
        // 16 ms of looper time is about one frame at 60 Hz.
        idle(Duration.ofMillis(16));
    }

    /** Advances the main looper's clock. */
    public static void idle(Duration time) {
        // Because frames are paused after start(), only tasks whose time falls within this advance
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Hands the commands sent to the tunnel service to one running instance; returns the last. */
    public static Intent deliverServiceCommands() {
        Intent intent;
        Intent last = null;
        // getNextStartedService removes each intent as it is read, so the loop drains every queued
        // command in the order the app sent them; with none queued, the method returns null.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) {
                // Created once, lazily, so a START and a later STOP reach the same instance, as
                // they would on a device.
                service = Robolectric.buildService(V2rayVPNService.class).create();
            }
            // Every command is delivered with flags 0 and startId 1.
            service.withIntent(intent).startCommand(0, 1);
            last = intent;
        }
        // One frame after delivery lets the app handle the broadcasts the service sent while
        // processing the commands.
        frame();
        return last;
    }

    /** Taps connect on the home screen and waits until the tunnel to a listening server is up. */
    public static void connect(MainActivity activity) {
        // Delivers what the tap queued, then lets 5 s of looper time pass for delayed steps, then
        // waits for a further service start and delivers it too; if none arrives within the await
        // limit, the second delivery finds nothing and the tunnel is not up.
        activity.findViewById(R.id.connect_layout).performClick();
        deliverServiceCommands();
        idle(Duration.ofMillis(5000));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        deliverServiceCommands();
    }
}
