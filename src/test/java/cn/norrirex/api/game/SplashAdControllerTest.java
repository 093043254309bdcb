/*
 * Drives SplashAdController's static entry points on Robolectric, with ad settings seeded in
 * PrefsConfig and answers set through Tool and SS. Each test checks which activity starts, whether
 * the splash finishes, and how the kaiping slot index and show count move. Static flags and
 * answers are reset around each test.
 */
package cn.norrirex.api.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.norrirex.api.game.main.SS;
import cn.norrirex.api.game.main.Tool;
import cn.norrirex.api.game.update.PrefsConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashAdControllerTest {
    public static class SkipTarget extends Activity {
    }

    public static class GameActivity extends Activity {
    }

    private final Activity splash = Robolectric.buildActivity(Activity.class).create().get();

    @Before
    public void startService() {
        // skipRequested is static and outlives a test, so it is cleared first;
        // adOffGoesStraightToTheGame reads back the service start made here.
        SplashAdController.skipRequested = false;
        SplashAdController.startSsService(splash);
    }

    @After
    public void noAdAgain() {
        // Put both answers back to NO_AD so a value set in one test cannot leak into the next.
        Tool.setAnswer(Tool.NO_AD);
        SS.setAnswer(Tool.NO_AD);
    }

    private void put(String key, int value) {
        PrefsConfig.putInt(splash, key, value);
    }

    private int get(String key) {
        return PrefsConfig.getInt(splash, key, 0);
    }

    /** The splash ad is on, with two kaiping slots; slot 0 has the type and a show limit of 2. */
    private void kaipingOn(int type) {
        put(PrefsConfig.KEY_AD_OPEN, 1);
        put(PrefsConfig.KAIPING_MAX, 2);
        put(PrefsConfig.KAIPING_TYPE_PREFIX + 0, type);
        put(PrefsConfig.KAIPING_SHOW_MAX_PREFIX + "01", 2);
    }

    private void showSplash() {
        SplashAdController.showSplash(splash, SkipTarget.class, GameActivity.class);
        // idle runs only tasks that are already due; anything the controller delays waits for
        // idleFor, which the five-second test relies on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String started() {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the list, so each call returns the next
        // start, or null when none is left.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void adOffGoesStraightToTheGame() {
        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals(SS.class.getName(), service.getComponent().getClassName());
        assertEquals("1", service.getStringExtra("restart"));

        put(PrefsConfig.KEY_AD_OPEN, 0);
        showSplash();
        assertEquals(GameActivity.class.getName(), started());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unknownStateGoesOnOnlyAfterFiveSeconds() {
        showSplash();
        // No open flag is set, and the expected wait is five seconds: nothing after 4.9 s, the
        // game after 5.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(started());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(GameActivity.class.getName(), started());
    }

    @Test
    public void sdkPathRecordsShownAdsAndAdvancesPastTheLimit() {
        kaipingOn(401);
        Tool.setAnswer(3);
        // With type 401 and answer 3, the first show counts one show on slot 0 and starts nothing;
        // the second show moves to slot 1 and resets the count.
        showSplash();
        assertNull(started());
        assertEquals(0, get(PrefsConfig.KAIPING_INDEX));
        assertEquals(1, get(PrefsConfig.KAIPING_SHOW_COUNT));

        showSplash();
        assertEquals(1, get(PrefsConfig.KAIPING_INDEX));
        assertEquals(0, get(PrefsConfig.KAIPING_SHOW_COUNT));
    }

    @Test
    public void apiPathWithNoAdAdvancesAndGoesOn() {
        kaipingOn(501);
        Tool.setAnswer(3);
        showSplash();
        assertEquals(1, get(PrefsConfig.KAIPING_INDEX));
        assertEquals(GameActivity.class.getName(), started());
    }

    @Test
    public void anIndexAtItsMaxIsResetWithItsCount() {
        kaipingOn(0);
        // Index 2 equals KAIPING_MAX 2, so the index and the count of 5 are both expected back at
        // 0 before the game starts.
        put(PrefsConfig.KAIPING_INDEX, 2);
        put(PrefsConfig.KAIPING_SHOW_COUNT, 5);
        showSplash();
        assertEquals(0, get(PrefsConfig.KAIPING_INDEX));
        assertEquals(0, get(PrefsConfig.KAIPING_SHOW_COUNT));
        assertEquals(GameActivity.class.getName(), started());
    }

    @Test
    public void aFailedOrClickedAdRequestsTheSkip() {
        // Both failure and click answers set skipRequested; the skip target opens only once
        // skipSplash is called, and that call also finishes the splash.
        kaipingOn(405);
        Tool.setAnswer(6);
        showSplash();
        assertTrue(SplashAdController.skipRequested);

        SplashAdController.skipRequested = false;
        kaipingOn(401);
        Tool.setAnswer(5);
        showSplash();
        assertTrue(SplashAdController.skipRequested);
        assertNull(started());
        SplashAdController.skipSplash();
        assertEquals(SkipTarget.class.getName(), started());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashCheckResetsSlotsWithoutLeaving() {
        kaipingOn(401);
        // Index 3 lies past the two slots; startSplashCheck is expected to reset it without
        // starting anything or finishing the splash.
        put(PrefsConfig.KAIPING_INDEX, 3);
        SplashAdController.startSplashCheck(splash);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, get(PrefsConfig.KAIPING_INDEX));
        assertNull(started());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void typeNamesFollowTheRanges() {
        // Range edges: 0 and 100 have no name, 99 is still BANNER_SDK, 899 and 901 fall either
        // side of 900 between the SDK and API forms of RESERVED2, and 1800 lies past
        // RESERVED6_API.
        assertEquals("", SplashAdController.getTypeName(0));
        assertEquals("BANNER_SDK", SplashAdController.getTypeName(1));
        assertEquals("BANNER_SDK", SplashAdController.getTypeName(99));
        assertEquals("", SplashAdController.getTypeName(100));
        assertEquals("KAIPING_SDK", SplashAdController.getTypeName(401));
        assertEquals("RESERVED2_SDK", SplashAdController.getTypeName(899));
        assertEquals("RESERVED2_API", SplashAdController.getTypeName(901));
        assertEquals("RESERVED6_API", SplashAdController.getTypeName(1799));
        assertEquals("", SplashAdController.getTypeName(1800));
    }
}
