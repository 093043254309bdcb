/*
 * Tests AdvertAdapteruniplay's interstitial, rewarded video and splash ads on Robolectric. Each
 * test starts the SDK with an app key and calls onCreate, then logs every reload and show callback
 * as text in events, so a whole sequence is checked with one string compare. InterstitialAd's fill
 * switch is static, so it is set back to filling after each test.
 */
package com.drateno.advert.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.Yodo1ReloadCallback;
import com.drateno.android.sdk.helper.Yodo1CoreHelper;
import com.uniplay.adsdk.InterstitialAd;
import com.uniplay.adsdk.SplashAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdvertAdapteruniplayTest {
    /**
     * setup() takes the activity all the way to resumed, so the splash has a real content view to
     * join.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdvertAdapteruniplay adapter = new AdvertAdapteruniplay();
    private final List<String> events = new ArrayList<String>();

    /**
     * A failure logs only its first error code, which is the one the assertions compare.
     */
    private final Yodo1ReloadCallback reload = new Yodo1ReloadCallback() {
        public void onReloadSuccess(String advertCode) {
            events.add("loaded");
        }

        public void onReloadFailed(int errorCode, int sdkCode, String errorMsg, String advertCode) {
            events.add("reload failed " + errorCode);
        }
    };
    private final Yodo1AdCallback show = new Yodo1AdCallback() {
        public void onEvent(int event, String advertCode) {
            events.add("event " + event);
        }

        public void onAdError(int errorCode, String errorMsg, String advertCode) {
            events.add("error " + errorCode);
        }
    };

    @After
    public void fillAgain() {
        InterstitialAd.setFill(true);
    }

    private void start(String appKey) {
        // The key picks the setup: demo_game_key has ad unit ids and plain_game_key has none.
        Yodo1CoreHelper.getInstance().initSDK(activity, appKey, "CN");
        adapter.onCreate(activity);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialLoadsShowsAndReloadsAfterAMinute() {
        start("demo_game_key");
        adapter.reloadInterstitialAdvert(activity, reload);
        idle();
        // A second reload while an ad is loaded adds no event; showing then logs shown (4)
        // followed by closed (0).
        assertTrue(adapter.interstitialAdvertIsLoaded(activity));
        adapter.reloadInterstitialAdvert(activity, reload);
        idle();
        adapter.showIntersititalAdvert(activity, show);
        idle();
        assertEquals("[loaded, event 4, event 0]", events.toString());

        // After a show, the next load waits a minute: nothing has arrived at 59 s, and the ad is
        // loaded at 60 s.
        adapter.reloadInterstitialAdvert(activity, reload);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(3, events.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("loaded", events.get(3));
    }

    @Test
    public void anInterstitialThatFailedToLoadLoadsAgain() {
        start("demo_game_key");
        // With no fill the load fails with 6; once fill is back, a reload is expected to load
        // within 60 s.
        InterstitialAd.setFill(false);
        adapter.reloadInterstitialAdvert(activity, reload);
        idle();
        InterstitialAd.setFill(true);
        adapter.reloadInterstitialAdvert(activity, reload);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("[reload failed 6, loaded]", events.toString());
    }

    @Test
    public void withoutAdUnitIdsNothingLoadsOrShows() {
        start("plain_game_key");
        // Without ad unit ids each call fails at once, with no idling: the reload with 5, the
        // interstitial show with 2, and the splash with 0.
        adapter.reloadInterstitialAdvert(activity, reload);
        adapter.showIntersititalAdvert(activity, show);
        adapter.showSplashAdvert(activity, show);
        assertEquals("[reload failed 5, error 2, error 0]", events.toString());
    }

    @Test
    public void rewardedVideoPlaysOnceLoaded() {
        start("demo_game_key");
        adapter.reloadVideoAdvert(activity, reload);
        idle();
        assertTrue(adapter.videoAdvertIsLoaded(activity));
        adapter.showVideoAdvert(activity, show);
        idle();
        // The log reads loaded, shown (4), video completed (5), closed (0); once played, the video
        // no longer counts as loaded.
        assertEquals("[loaded, event 4, event 5, event 0]", events.toString());
        assertFalse(adapter.videoAdvertIsLoaded(activity));
    }

    @Test
    public void splashGoesIntoTheContentView() {
        start("demo_game_key");
        adapter.showSplashAdvert(activity, show);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The splash view is expected as the last child of the content view, with only the shown
        // event logged.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof SplashAdView);
        assertEquals("[event 4]", events.toString());
    }
}
