/*
 * Robolectric tests for two ad flows: InterstitialStep, which ends by calling its AdsCallback
 * once, and AdSession, which reports either a loaded ad or false to an AdResultListener. Each test
 * writes app_data with one ad step's token, retry count and timeout overridden, then drives the
 * looper with TestApp.frame or idle to see when and how often completion or a result arrives. An
 * empty token makes loads fail, a zero timeout makes the timeout win, and V2rayManager.initialized
 * off skips the ad entirely.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;


import com.google.android.gms.internal.ads.wq;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdsCallback;
import app.ads2.AdSession;
import app.ads2.FullScreenCallback;
import app.ads2.InterstitialStep;
import app.prefs.SharedPrefs;
import app.v2ray.V2rayManager;
import listener.AdResultListener;

@RunWith(RobolectricTestRunner.class)
public class AdStepsTest {

    private Activity activity;
    private int completed;
    /**
     * Counts completions so each test can assert the step finished exactly once, not zero times or
     * twice.
     */
    private final AdsCallback done = () -> completed++;
    private final List<Object> results = new ArrayList<>();
    /**
     * A success records the ad itself and a failure records FALSE, so results reads as an ordered
     * log of outcomes.
     */
    private final AdResultListener listener = (success, ad) -> results.add(success ? ad : Boolean.FALSE);

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before every test; two tests turn it off to show that the steps then complete at
        // once without loading.
        V2rayManager.initialized = true;
    }

    /** Saves the stand-in config, with the ad step under key changed, as the app's data. */
    private static void save(String key, String token, int tries, int timeout) throws Exception {
        JSONObject config = TestApp.stubConfig();
        // The step object under key must already exist in the config, or getJSONObject throws.
        config.getJSONObject(key).put("ad_token_value", token).put("ad_try_to_show", tries).put("ad_timeout", timeout);
        SharedPrefs.putString("app_data", config.toString());
    }

    /**
     * Reads the retry budget left in a step's own config, which the tests show counting down on
     * failed loads.
     */
    private int tries(Object config) throws Exception {
        return ((JSONObject) config).getInt("ad_try_to_show");
    }

    /**
     * A key absent from the config, and then an uninitialized V2rayManager, each complete
     * synchronously inside the constructor, before any frame runs.
     */
    @Test
    public void interstitialCompletesAtOnceWithoutConfigOrAds() throws Exception {
        save("main_before_disconnect", "interstitial", 1, 8000);
        new InterstitialStep(activity, activity, "no_such_step", false, done);
        assertEquals(1, completed);
        V2rayManager.initialized = false;
        new InterstitialStep(activity, activity, "main_before_disconnect", false, done);
        assertEquals(2, completed);
    }

    /**
     * With an empty token both allowed loads fail within the first frame, taking ad_try_to_show
     * from 2 to 0, and the step completes once.
     */
    @Test
    public void interstitialRetriesFailedLoadsThenCompletesOnce() throws Exception {
        save("main_before_disconnect", "", 2, 8000);
        InterstitialStep step = new InterstitialStep(activity, activity, "main_before_disconnect", false, done);
        assertEquals(0, completed);
        TestApp.frame();
        assertEquals(1, completed);
        assertEquals(0, tries(step.config));
    }

    /**
     * A loaded ad is shown and completion arrives within one frame; the retry count stays at 1,
     * and ten more seconds, past the 8000 ms timeout, add no second completion.
     */
    @Test
    public void loadedInterstitialIsShownAndItsDismissalCompletes() throws Exception {
        save("main_open_servers_list", "interstitial", 1, 8000);
        InterstitialStep step = new InterstitialStep(activity, activity, "main_open_servers_list", false, done);
        TestApp.frame();
        assertEquals(1, completed);
        assertEquals(1, tries(step.config));
        TestApp.idle(Duration.ofSeconds(10));
        assertEquals(1, completed);
    }

    /**
     * With ad_timeout 0 the timeout fires on the first frame, marks the step completed and leaves
     * all five tries unused, so later load failures change nothing.
     */
    @Test
    public void interstitialTimeoutCompletesAndDropsLateResults() throws Exception {
        save("main_before_disconnect", "", 5, 0);
        InterstitialStep step = new InterstitialStep(activity, activity, "main_before_disconnect", false, done);
        TestApp.frame();
        assertTrue(step.completed);
        assertEquals(1, completed);
        assertEquals(5, tries(step.config));
    }

    /**
     * With empty app_data the session reports false only once a full second has passed, not at 900
     * ms; with initialized off it fails synchronously, appending a second false.
     */
    @Test
    public void rewardedSessionWithoutConfigOrAdsFails() throws Exception {
        SharedPrefs.putString("app_data", "{}");
        new AdSession(activity, listener);
        TestApp.idle(Duration.ofMillis(900));
        assertTrue(results.isEmpty());
        TestApp.idle(Duration.ofMillis(100));
        assertEquals(List.of(false), results);

        save("boost_speed_ads", "rewarded", 1, 8000);
        V2rayManager.initialized = false;
        new AdSession(activity, listener);
        assertEquals(List.of(false, false), results);
    }

    /**
     * The listener gets the loaded ad, whose c.y field holds the app's FullScreenCallback; the
     * timeout later adds no second result.
     */
    @Test
    public void loadedRewardedAdReachesTheListener() throws Exception {
        save("boost_speed_ads", "rewarded", 1, 8000);
        new AdSession(activity, listener);
        TestApp.frame();
        assertEquals(1, results.size());
        assertTrue(((wq) results.get(0)).c.y instanceof FullScreenCallback);
        TestApp.idle(Duration.ofSeconds(10));
        assertEquals(1, results.size());
    }

    /**
     * Both failed loads are retried within one frame, then a single false is reported and the
     * count is left at 0.
     */
    @Test
    public void rewardedSessionFailsOnceRetriesRunOut() throws Exception {
        save("boost_speed_ads", "", 2, 8000);
        AdSession session = new AdSession(activity, listener);
        TestApp.frame();
        assertEquals(List.of(false), results);
        assertEquals(0, tries(session.data));
    }

    /**
     * A zero timeout closes the session on the first frame and reports a single false even though
     * a token is set.
     */
    @Test
    public void rewardedTimeoutClosesTheSession() throws Exception {
        save("boost_speed_ads", "rewarded", 1, 0);
        AdSession session = new AdSession(activity, listener);
        TestApp.frame();
        assertTrue(session.closed);
        assertEquals(List.of(false), results);
    }
}
