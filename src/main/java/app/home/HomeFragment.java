/*
 * Runs the home screen: inflates the layout, wires buttons to HomeClickListener or
 * DrawerClickListener, fills the server panel and image slider, and drives the VPN tunnel. The
 * static connectionState (100 idle, 101 connected, 102 connecting) is written by setStatus and
 * read by the click handlers. A connect calls startVpn. If consent is needed, it launches a
 * VpnPermissionCallback request; otherwise it posts timed HomeDelayedTask steps 2 and 3, ending in
 * a V2rayRunner or startV2rayConfig. onCreateView sets the static drawerLayout and registers a
 * broadcast receiver that onDestroyView removes.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.app.lib.v2ray.services.V2rayVPNService;
import com.app.whitevpn.MainApplication;
import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.ImageSlider;
import com.whitevpn.free.proxyandvpn.R;

import listener.SliderClickListener;

import app.flags.RemoteFlags;

import app.core.AdManager;
import common.ConnectionReceiver;
import common.DrawerToggle;

import receiver.ReceiverCompat;

import service.ServiceStarter;

import repository.SliderRepository;

import v2ray.V2rayCommand;
import v2ray.V2rayStatus;

import host.HostActivity;

import status.StatusUpdater;

import config.BlockedApps;

import ads.BannerAds;

import runner.V2rayRunner;

import model.SliderItem;

import app.servers.ServerConfig;

import imaging.GlideOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    /**
     * Shared by all instances and by the click handlers; 100 is idle, 101 connected and 102
     * connecting, as set through setStatus.
     */
    public static int connectionState = 100;
    /**
     * setStatus skips the UI post when this equals the new code. onCreateView resets it to 100 so
     * fresh views get any non-idle state.
     */
    public static int displayedState = 100;
    /**
     * Static so DrawerClickListener can reach it without a fragment reference; each onCreateView
     * replaces it.
     */
    public static DrawerLayout drawerLayout;
    public ImageView serverFlagView;
    public ImageView connectButton;
    public ImageView statusImage;
    public RotateAnimation rotateAnimation;
    public AdManager adManager;
    public ConnectionReceiver connectionReceiver;
    public View timerLayout;
    public View supportBack;
    public TextView connectTimeText;
    public TextView downloadText;
    public TextView uploadText;
    public JSONObject boostSpeedAds;
    public JSONObject fullAddTimeReward;
    public ImageSlider imageSlider;
    /**
     * Set by HomeDelayedTask step 3; startVpn and stopVpn mark it stopped and interrupt its thread
     * before a new connect.
     */
    public V2rayRunner vpnRunner;
    public View rootView;
    public HostActivity mainHost;
    public LottieAnimationView connectionAnimation;
    public LottieAnimationView connectionAnimation2;
    public TextView connectionToggleText;
    public TextView serverNameText;
    public TextView serverIpText;
    public TextView locationNameText;
    public TextView appNameText;
    public final ActivityResultLauncher<Intent> vpnPermissionLauncher;
    /**
     * Counts failed refreshServerInfo attempts; a success resets it to 0.
     */
    public int retryCount = 0;
    public final AtomicBoolean isRunning = new AtomicBoolean(false);

    public boolean connectedShown = false;
    public boolean connectedFlag = false;
    /**
     * True after a tap cancels a connect in progress (HomeDelayedTask steps 0 and 1); cleared
     * before each fresh start.
     */
    public boolean connectPending = false;

    /**
     * The permission launcher must be registered here, before the fragment is created.
     */
    public HomeFragment() {
        // Registers the launcher for the VPN permission request
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        VpnPermissionCallback callback = new VpnPermissionCallback(this);
        this.vpnPermissionLauncher = registerForActivityResult(contract, callback);
    }

    public final void startVpn() {
        // Shows the connecting state first; stopVpn then tears down any earlier tunnel before the
        // new one is set up.
        setStatus("Connecting ...", 102);
        stopVpn();
        // getActiveNetworkInfo returns null with no active network, which takes the no-internet
        // branch.
        ConnectivityManager connMgr = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            // VpnService.prepare returns an Intent only while VPN consent is missing. The launch
            // hands the result to VpnPermissionCallback, which calls startVpn again once it is
            // granted.
            Intent vpnPrepareIntent = VpnService.prepare(requireContext());
            if (vpnPrepareIntent != null) {
                vpnPermissionLauncher.launch(vpnPrepareIntent);
            } else {
                if (vpnRunner != null) {
                    try {
                        vpnRunner.stopped = true;
                        ((Thread) vpnRunner.thread).interrupt();
                    } catch (Exception ignored) {}
                }
                // At 230 ms the status is set to connecting. At 5000 ms step 3 reads the server
                // config and builds the V2rayRunner, so the stop sent above runs about five
                // seconds before the new runner exists.
                new Handler().postDelayed(new HomeDelayedTask(this, 2), 230);
                new Handler().postDelayed(new HomeDelayedTask(this, 3), 5000);
            }
        } else {
            Toast.makeText(requireContext(), "no internet access", Toast.LENGTH_SHORT).show();
            setStatus("No Internet", 100);
        }
    }

    public final void setStatus(String message, int status) {
        // connectionState is written even when the UI post is skipped, so click handlers see the
        // new code at once.
        connectionState = status;
        // Example: with displayedState at 100, setStatus("Tap to connect", 100) only records the
        // state and posts nothing.
        if (displayedState == status) return;
        try {
            // requireActivity throws IllegalStateException once the fragment is detached; the
            // empty catch absorbs it, so a delayed status update on a closed screen is dropped.
            requireActivity().runOnUiThread(new StatusUpdater(status, this, message));
        } catch (Exception e) {
        }
    }

    public final void startV2rayConfig(){
        try {
            // Builds the app list passed along with the config: values saved in blockedAppList
            // plus the fixed BlockedApps.apps.
            SharedPreferences sharedPreferences = requireContext().getSharedPreferences("blockedAppList", Context.MODE_PRIVATE);
            ArrayList<String> blocked_apps = new ArrayList<>();
            try {
                Map<String,?> keys = sharedPreferences.getAll();
                // Looks values up under the keys "0", "1", ... up to the map size, so entries must
                // sit under consecutive index keys; an absent index adds the text "null".
                for(int i = 0; i < keys.size(); i++){
                    blocked_apps.add(keys.get(String.valueOf(i))+"");
                }
                blocked_apps.addAll(BlockedApps.apps);
            } catch (Exception e) {
                Log.e("Blocked_Apps_Exception", e.toString());
            }
            String my_config = ServerConfig.selected.getString("vpn_server_config");
            try {
                // Keeps the raw string when it is not Base64, the same rule as HomeDelayedTask
                // step 3.
                my_config = new String(Base64.decode(my_config, Base64.DEFAULT));
            } catch (Exception ignored) {}
            // Any exception here, such as a missing server field, skips the start and shows idle.
            com.bumptech.glide.d_2.a(requireContext().getApplicationContext(), ServerConfig.selected.getString("vpn_server_en_title"), my_config, blocked_apps);
        }catch (Exception e){
            // Reaching here shows a toast and leaves the status at idle 100.
            Toast.makeText(requireContext(), "Internet or server error.", Toast.LENGTH_LONG).show();
            setStatus("Tap to connect", 100);
        }
    }

    public final void stopVpn() {
        try {
            if (vpnRunner != null) {
                try {
                    // Marks the runner stopped and interrupts its thread; a thread that is not a
                    // Thread throws ClassCastException into the ignored catch.
                    vpnRunner.stopped = true;
                    ((Thread) vpnRunner.thread).interrupt();
                } catch (Exception ignored) {}
            }
            MainApplication application = MainApplication.instance;
            // The stop travels as an explicit intent to V2rayVPNService, with COMMAND set to
            // V2rayCommand.STOP_SERVICE.
            Intent stopIntent = new Intent(application, V2rayVPNService.class);
            stopIntent.setPackage(application.getPackageName());
            stopIntent.putExtra("COMMAND", V2rayCommand.STOP_SERVICE);
            // Above API 25 the intent goes through ServiceStarter.startForegroundService, since
            // Android 8 and later limit background service starts; older versions use
            // startService.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                ServiceStarter.startForegroundService(application, stopIntent);
            } else {
                application.startService(stopIntent);
            }
            // Clears the shared service reference once the stop is sent; every exception in this
            // method is swallowed, so startVpn goes on after calling it.
            V2rayStatus.service = null;
        } catch (Exception ignored) {}
    }

    public final void refreshServerInfo() {
        try {
            // The server and location labels both show vpn_server_en_title; the flag shows
            // splash_ic until Glide loads vpn_server_flag.
            serverNameText.setText(ServerConfig.selected.getString("vpn_server_en_title"));
            locationNameText.setText(ServerConfig.selected.getString("vpn_server_en_title"));
            serverFlagView.setImageResource(R.drawable.splash_ic);
            FragmentActivity context = requireActivity();
            String flagUrl = ServerConfig.selected.getString("vpn_server_flag");
            Glide.with(context).load(flagUrl).apply(GlideOptions.IS_FILE).into(serverFlagView);
            serverIpText.setText(ServerConfig.selected.getString("vpn_server_en_sub_title"));
            retryCount = 0;
        } catch (Exception e) {
            // Retries by recursion: failures raise retryCount to 1 and 2 and retry, and the third
            // stops, so one call makes at most three attempts. The count stays at 3 afterwards, so
            // later calls try once until a success resets it.
            retryCount++;
            if (retryCount < 3) {
                refreshServerInfo();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        displayedState = 100;
        // The cast requires the hosting activity to implement HostActivity; the server and
        // settings screens are opened through it.
        mainHost = (HostActivity) requireActivity();
        // Sets the static drawerLayout that DrawerClickListener reads, so drawer taps work only
        // after this line.
        drawerLayout = rootView.findViewById(R.id.drawer_layout);
        boostSpeedAds = RemoteFlags.getJson("boost_speed_ads", false);
        fullAddTimeReward = RemoteFlags.getJson("full_add_time_reward", false);

        rootView.findViewById(R.id.fh_ib_share).setOnClickListener(new HomeClickListener(this, 0));

        drawerLayout.addDrawerListener(new DrawerToggle(requireActivity(), drawerLayout));

        rootView.findViewById(R.id.fh_ib_drawer).setOnClickListener(new DrawerClickListener(0));
        rootView.findViewById(R.id.cnl_iv_close).setOnClickListener(new DrawerClickListener(1));
        rootView.findViewById(R.id.cnl_ll_share).setOnClickListener(new HomeClickListener(this, 5));
        rootView.findViewById(R.id.cnl_ll_rate_us).setOnClickListener(new HomeClickListener(this, 6));
        rootView.findViewById(R.id.cnl_ll_privacy_policies).setOnClickListener(new HomeClickListener(this, 7));
        rootView.findViewById(R.id.cnl_ll_setting).setOnClickListener(new HomeClickListener(this, 8));
        rootView.findViewById(R.id.cnl_ll_about_us).setOnClickListener(new HomeClickListener(this, 9));

        connectionAnimation = rootView.findViewById(R.id.fh_iv_connection_anim);
        connectionAnimation2 = rootView.findViewById(R.id.fh_iv_connection_anim2);
        supportBack = rootView.findViewById(R.id.support_back);
        connectButton = rootView.findViewById(R.id.fh_iv_connect);
        connectionToggleText = rootView.findViewById(R.id.fh_tv_connection_toggle);
        appNameText = rootView.findViewById(R.id.app_name);
        statusImage = rootView.findViewById(R.id.status_img);
        serverNameText = rootView.findViewById(R.id.fh_tv_server_name);
        locationNameText = rootView.findViewById(R.id.location_name);
        serverIpText = rootView.findViewById(R.id.fh_tv_server_ip);
        serverFlagView = rootView.findViewById(R.id.fh_iv_server_flag);

        imageSlider = rootView.findViewById(R.id.image_slider);
        List<SliderItem> sliderImages = new ArrayList<>();
        // Each SliderRepository item must hold img_url and title; a title equal to "null", in any
        // letter case, becomes a null title.
        if (SliderRepository.getItems() != null && SliderRepository.getItems().size() > 0) {
            for (int i = 0; i < SliderRepository.getItems().size(); i++) {
                JSONObject item = (JSONObject) SliderRepository.getItems().get(i);
                String url;
                String title ;
                try {
                    url = item.getString("img_url");
                    title = item.getString("title").equalsIgnoreCase("null") ? null : item.getString("title");
                } catch (JSONException e) {
                    // A missing field aborts onCreateView with a RuntimeException rather than
                    // skipping the item.
                    throw new RuntimeException(e);
                }
                SliderItem slider = new SliderItem();
                slider.type = 0;
                slider.imageUrl = url;
                slider.title = title;
                slider.scaleType = 2;
                sliderImages.add(slider);
            }
            imageSlider.setImageList(sliderImages);
            imageSlider.setVisibility(View.VISIBLE);
        } else {
            // A null or empty repository list hides the slider; its click listener below is still
            // set.
            imageSlider.setVisibility(View.GONE);
        }
        imageSlider.setItemClickListener(new SliderClickListener(7,this));
        timerLayout = rootView.findViewById(R.id.timer_layout);
        connectTimeText = rootView.findViewById(R.id.tv_connect_time);
        downloadText =  rootView.findViewById(R.id.download_txt);
        uploadText =  rootView.findViewById(R.id.upload_txt);

        // Rotates 0 to 358 degrees around the view's centre. 900,000,000 ms is about 10.4 days per
        // turn.
        rotateAnimation = new RotateAnimation(0, 358, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(900000000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        // Restores the library's current state as a shared code: CONNECTED to 101, CONNECTING to
        // 102, DISCONNECTED to 100. Any other name leaves connectionState as it was.
        switch (V2rayStatus.connectionState.toString()){
            case "V2RAY_CONNECTED":
                connectedFlag = true;
                connectedShown = true;
                setStatus("Connected", 101);
                break;
            case "V2RAY_CONNECTING":
                setStatus("Connecting...", 102);
                break;
            case "V2RAY_DISCONNECTED":
                setStatus("Tap to connect", 100);
                break;
        }

        // The connect and server-list listeners read adManager only on a tap, and it is assigned
        // below before onCreateView returns.
        rootView.findViewById(R.id.connect_layout).setOnClickListener(new HomeClickListener(this, 1));
        rootView.findViewById(R.id.connect_layout2).setOnClickListener(new HomeClickListener(this, 2));
        rootView.findViewById(R.id.fh_ll_servers_list).setOnClickListener(new HomeClickListener(this, 3));
        rootView.findViewById(R.id.location_layout).setOnClickListener(new HomeClickListener(this, 4));

        // Fills the server panel once its views are bound; onResume repeats this.
        refreshServerInfo();

        // Static, so ServersFragment reaches the callback for this fragment; each newer view
        // replaces it.
        ServersFragment.permissionCallback = new VpnPermissionCallback(this);

        adManager = new AdManager(requireActivity(), 18);
        new BannerAds(requireActivity(), (ImageView) rootView.findViewById(R.id.fh_custom_banner_ads));
        new BannerAds(requireContext(), requireActivity());
        // Receiver code 3 with this fragment; it is registered below for the connection-info
        // broadcast action.
        connectionReceiver = new ConnectionReceiver(3, this);

        // On API 33 and later, registration goes through ReceiverCompat; older versions call
        // registerReceiver directly with the same filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.registerReceiver(requireActivity(), connectionReceiver, new IntentFilter("WVPN_CONNECTION_INFO"));
        } else {
            requireActivity().registerReceiver(connectionReceiver, new IntentFilter("WVPN_CONNECTION_INFO"));
        }

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        // Must pair with the registration in onCreateView. Unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        requireActivity().unregisterReceiver(connectionReceiver);
        super.onDestroyView();
    }

    @Override
    public final void onResume(){
        // Re-reads ServerConfig.selected each time the screen returns, since switchServer can
        // replace it while the fragment is away.
        refreshServerInfo();
        super.onResume();
    }
}
