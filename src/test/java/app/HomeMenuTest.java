/*
 * Robolectric tests for the home screen's menu actions: share, rate, policy and about links,
 * settings with per-app exclusion, the drawer toggle, and the slider and banner. Each test starts
 * MainActivity from the loaded config, taps a view, runs one frame and inspects the next started
 * activity, the latest toast, preferences or view state. The drawer only finishes opening or
 * closing when the window is drawn, which slide does frame by frame.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.app.whitevpn.MainActivity;
import com.whitevpn.free.proxyandvpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfig;
import app.home.HomeFragment;
import app.home.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    /**
     * An empty edit keeps the config as loaded, links and slider included.
     */
    private static MainActivity home() throws Exception {
        TestApp.config(config -> { });
        return TestApp.start();
    }

    /**
     * Returns null when the tap started no activity.
     */
    private static Intent tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        TestApp.frame();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets the drawer's slide finish: it moves as the screen is drawn, frame by frame. */
    private static void slide(MainActivity activity) {
        // The 480 by 800 bitmap gives the window something to draw into; 60 frames let the slide
        // finish.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            TestApp.frame();
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void shareFromHomeAndDrawer() throws Exception {
        MainActivity activity = home();
        Intent share = tap(activity, R.id.fh_ib_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("VPN Client") && text.contains("details?id=com.whitevpn.free.proxyandvpn"));

        // Gravity 3 is the left edge; the drawer is opened at once, without animation, before its
        // share button is tapped.
        HomeFragment.drawerLayout.openDrawer(3, false);
        Intent drawerShare = tap(activity, R.id.cnl_ll_share);
        assertEquals(Intent.ACTION_SEND, drawerShare.getAction());
        // Sharing from the drawer also closes it, which shows only after the slide has been drawn.
        slide(activity);
        assertFalse(HomeFragment.drawerLayout.isDrawerOpen(3));
    }

    @Test
    public void rateUsOpensTheStorePage() throws Exception {
        Intent rate = tap(home(), R.id.cnl_ll_rate_us);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.whitevpn.free.proxyandvpn", rate.getDataString());
    }

    @Test
    public void privacyPolicyAndAboutOpenTheirLinksOrShowTheError() throws Exception {
        MainActivity activity = home();
        assertEquals("http://127.0.0.1:8080/privacy", tap(activity, R.id.cnl_ll_privacy_policies).getDataString());
        assertEquals("http://127.0.0.1:8080/about", tap(activity, R.id.cnl_ll_about_us).getDataString());
        // Without the URL the tap starts nothing and shows the generic error toast.
        AppConfig.config.remove("privacy_policies_url");
        assertEquals(null, tap(activity, R.id.cnl_ll_privacy_policies));
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsSavesACheckedAppThatTheTunnelStartExcludes() throws Exception {
        MainActivity activity = home();
        // A launcher activity for an extra package, so the settings list has an app to check.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        HomeFragment homeFragment = TestApp.home(activity);
        tap(activity, R.id.cnl_ll_setting);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof SettingsFragment);
        ViewGroup apps = shown.getView().findViewById(R.id.apps_list);
        // The checkboxes are tagged with package names.
        CheckBox box = (CheckBox) apps.findViewWithTag("org.example.browser");
        box.performClick();
        // Checked apps are stored in blockedAppList under index keys, the first at 0.
        SharedPreferences blocked = activity.getSharedPreferences("blockedAppList", Context.MODE_PRIVATE);
        assertEquals("org.example.browser", blocked.getString("0", null));

        // Starting the tunnel reads that list into the BLOCKED_APPS extra.
        homeFragment.startV2rayConfig();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue(start.getStringArrayListExtra("BLOCKED_APPS").contains("org.example.browser"));
    }

    @Test
    public void drawerButtonTogglesAndCloseButtonCloses() throws Exception {
        MainActivity activity = home();
        // The button's selected state follows the drawer: true while it is open, false after it
        // closes.
        View button = activity.findViewById(R.id.fh_ib_drawer);
        button.performClick();
        slide(activity);
        assertTrue(HomeFragment.drawerLayout.isDrawerOpen(3));
        assertTrue(button.isSelected());
        activity.findViewById(R.id.cnl_iv_close).performClick();
        slide(activity);
        assertFalse(HomeFragment.drawerLayout.isDrawerOpen(3));
        assertFalse(button.isSelected());
    }

    @Test
    public void sliderAndBannerOpenTheirLinks() throws Exception {
        MainActivity activity = home();
        ViewGroup slider = activity.findViewById(R.id.image_slider);
        // The first slide opens its configured link.
        slider.getChildAt(0).performClick();
        assertEquals("http://127.0.0.1:8080/offer", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("http://127.0.0.1:8080/banner", tap(activity, R.id.fh_custom_banner_ads).getDataString());
    }

    @Test
    public void sliderAndBannerHideWithoutConfig() throws Exception {
        // Removing both keys hides the slider and the banner instead of showing empty views.
        TestApp.config(config -> {
            config.remove("slider_images");
            config.remove("custom_banner_ads");
        });
        MainActivity activity = TestApp.start();
        assertEquals(View.GONE, activity.findViewById(R.id.image_slider).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fh_custom_banner_ads).getVisibility());
    }
}
