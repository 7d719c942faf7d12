/*
 * Checks what startup does in four cases: a normal fetch, a blocked network country, a config
 * without admob_app_id, and a config URL that cannot be read. Each test sets AppConfig.configUrl,
 * through TestApp.config or directly, before TestApp.start launches MainActivity. It then inspects
 * the home screen's server name, toasts, the finishing state, and what SharedPrefs and
 * V2rayManager.initialized hold. The last test starts twice: first with nothing saved, then with a
 * saved config and selection, to cover both outcomes of a failed fetch.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.app.whitevpn.MainActivity;
import com.whitevpn.free.proxyandvpn.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfig;
import app.prefs.SharedPrefs;
import app.v2ray.V2rayManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static String serverName(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.fh_tv_server_name)).getText().toString();
    }

    @Test
    public void startShowsHomeWithTheSelectedServer() throws Exception {
        TestApp.config(config -> { });
        MainActivity activity = TestApp.start();
        assertNotNull(TestApp.home(activity));
        assertEquals("Local One", serverName(activity));
        // A successful start stores the fetched JSON as app_data together with a save time; the
        // save time is only checked for presence.
        assertTrue(SharedPrefs.getString("app_data", "").contains("server_setting_details"));
        assertNotNull(SharedPrefs.getString("app_data_save_time", null));
        // TestApp.start sets this to false before launching, so true here means the startup itself
        // set it.
        assertTrue(V2rayManager.initialized);
    }

    @Test
    public void blockedCountryClosesTheAppAndSavesNothing() throws Exception {
        TestApp.config(config -> { });
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The country is set in lower case on the shadow TelephonyManager; the assert below
        // expects AppConfig.countryCode to hold it in upper case.
        shadowOf(telephony).setNetworkCountryIso("kp");
        MainActivity activity = TestApp.start();
        assertEquals("KP", AppConfig.countryCode);
        assertTrue(activity.isFinishing());
        // TestApp.start's wait also ends when the activity is finishing, which is how this test
        // gets past it with no home screen.
        assertNull(TestApp.home(activity));
        assertEquals("This app is not available in your country.", ShadowToast.getTextOfLatestToast());
        // Passing a null default makes this assert prove that app_data was never written, rather
        // than written empty.
        assertNull(SharedPrefs.getString("app_data", null));
    }

    @Test
    public void missingAdsAppIdStillStartsWithoutAds() throws Exception {
        TestApp.config(config -> config.remove("admob_app_id"));
        V2rayManager.initialized = true;
        MainActivity activity = TestApp.start();
        assertEquals("Local One", serverName(activity));
        // TestApp.start resets the flag to false, and without admob_app_id it is still false after
        // startup, while the home screen shows as usual.
        assertFalse(V2rayManager.initialized);
    }

    @Test
    public void failedFetchUsesTheSavedDataOrShowsTheError() throws Exception {
        // A file URI that cannot be read makes the fetch fail; with no app_data saved yet, no home
        // screen appears and only the error toast is shown.
        AppConfig.configUrl = "file:/nonexistent/app_data.json";
        MainActivity first = TestApp.start();
        assertNull(TestApp.home(first));
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());

        // Saves a full config and the third server as the selection, the state a previous
        // successful start would have left.
        JSONObject saved = TestApp.stubConfig();
        SharedPrefs.putString("app_data", saved.toString());
        SharedPrefs.putString("selected_server", saved.getJSONObject("server_setting_details").getJSONArray("servers").getJSONObject(2).toString());
        AppConfig.configUrl = "file:/nonexistent/app_data.json";
        // With the fetch failing again, the saved app_data and selected_server are used, so home
        // shows the third server instead of the first.
        assertEquals("Local Three", serverName(TestApp.start()));
    }
}
