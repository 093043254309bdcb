/*
 * Tests Yodo1CoreHelper on Robolectric. Application start sets the channel codes and builds the
 * WeChat and Alipay channel adapters from config, but only in the main process. initSDK registers
 * the online-config receiver only when the name check is unverified and over a day old, and that
 * broadcast opens the account screen when the switch is on. Activity and application callbacks
 * reach every channel's basic adapter, and privacy reaches analytics. The helper, builder and
 * factories are shared singletons, so recorders put under "REC" and the event log are removed
 * after each test.
 */
package com.drateno.android.sdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import com.drateno.android.dmp.Yodo1AnalyticsAdapterBase;
import com.drateno.android.dmp.Yodo1AnalyticsAdapterFactory;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.view.account.Yodo1AccountActivity;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.basic.BasicAdapterAlipay;
import com.drateno.sdk.basic.BasicAdapterWechat;
import com.drateno.sdk.basic.SdkConfigAlipay;
import com.drateno.sdk.basic.SdkConfigWechat;
import com.drateno.sdk.kit.Yodo1Privacy;
import com.drateno.sdk.pay.PayAdapterAlipay;
import com.drateno.sdk.pay.PayAdapterWechat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Yodo1CoreHelperTest {
    /**
     * Action of the SDK's online-config broadcast; deliverOnlineConfig checks the sent broadcast
     * against it, and receiverRegistered looks for a receiver of it.
     */
    private static final String ONLINE_CONFIG = "cn.drateno.broadcastreceiverregister.OnlineConfig";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; the L makes the constant a long, like the clock values
     * it is subtracted from.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Static because RecordingChannel hands over its basic adapter as a class, which leaves the
     * test no instance to give a list to.
     */
    static final List<String> events = new ArrayList<String>();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Yodo1CoreHelper helper = Yodo1CoreHelper.getInstance();

    @After
    public void removeRecorders() {
        // Removes what other tests added to the shared factories, so later tests see only WECHAT
        // and ALIPAY, in that order.
        ChannelAdapterFactory.getInstance().getAllChannelAdapter().remove("REC");
        Yodo1AnalyticsAdapterFactory.getInstance().getAllAnalyticsAdapter().remove("REC");
        events.clear();
    }

    @Test
    public void appStartSetsChannelCodesAndMakesBothChannels() {
        // Set by application start, which Robolectric runs before each test; DRATENO_GAME comes
        // from the Yodo1ChannelCode metadata, as the fallback test shows.
        assertEquals("DRATENO_GAME", Yodo1Builder.getInstance().getPublishChannelCode());
        assertEquals("DRATENO", Yodo1Builder.getInstance().getChannelCode());
        ChannelAdapterFactory factory = ChannelAdapterFactory.getInstance();
        assertEquals(Arrays.asList("WECHAT", "ALIPAY"), new ArrayList<String>(factory.getAllChannelAdapter().keySet()));
        assertTrue(factory.getChannelAdapter("WECHAT").getBasicAdapter() instanceof BasicAdapterWechat);
        assertTrue(factory.getChannelAdapter("WECHAT").getPayAdapter() instanceof PayAdapterWechat);
        assertTrue(factory.getChannelAdapter("ALIPAY").getBasicAdapter() instanceof BasicAdapterAlipay);
        assertTrue(factory.getChannelAdapter("ALIPAY").getPayAdapter() instanceof PayAdapterAlipay);
        assertEquals("wx0123456789abcdef", SdkConfigWechat.APP_ID);
        assertEquals("1900000109", SdkConfigWechat.MCH_ID);
        assertEquals("drmizpd2kxniwud0gmo8emx461002597", SdkConfigWechat.API_KEY);
        assertEquals("DRATENO_PUBLISH", SdkConfigAlipay.SDK_CHANNEL_CODE);
    }

    @Test
    public void publishCodeFallsBackToConfigWithoutMetaData() {
        // Deletes the metadata entry from the installed package info and reruns application start;
        // the publish code then falls back to the config value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("Yodo1ChannelCode");
        helper.onCreateApplication(app);
        assertEquals("DRATENO_PUBLISH", Yodo1Builder.getInstance().getPublishChannelCode());
    }

    @Test
    public void appStartInAnotherProcessDoesNothing() {
        // The only running process is reported as the ":push" process with this pid, so the helper
        // finds itself outside the main process.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":push", Process.myPid(), null);
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(other));
        // Both values are cleared first so that any setup done by application start would show;
        // both are expected to stay untouched.
        Yodo1Builder.instance = null;
        SdkConfigWechat.APP_ID = "";
        helper.onCreateApplication(app);
        assertNull(Yodo1Builder.getInstance().getPublishChannelCode());
        assertEquals("", SdkConfigWechat.APP_ID);
    }

    // The instrumented SDK's System.currentTimeMillis() is Robolectric's clock, SystemClock.uptimeMillis().
    private Activity initSdk(String appKey, boolean verified, long sinceVerifyCheck) {
        // Seeds the same preferences file that Yodo1SharedPreferences reads, with the verified
        // flag and a last check sinceVerifyCheck ms ago; DAY + 1 puts that check 86,400,001 ms
        // back. commit writes at once, so the values are in place before initSDK reads them.
        app.getSharedPreferences("drateno_sdk", 0).edit()
                .putBoolean("drateno_account_nameverified", verified)
                .putLong("drateno_account_nameverified_time", SystemClock.uptimeMillis() - sinceVerifyCheck).commit();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        helper.initSDK(activity, appKey, "CN");
        return activity;
    }

    // Sends the SDK's online-config broadcast and hands it to the registered receivers with the
    // activity that registered them, as Android does (Robolectric would hand them its ContextImpl).
    private void deliverOnlineConfig(Activity activity) {
        // Runs one main-looper task, which is expected to send the broadcast, then takes the last
        // broadcast sent and checks its action.
        shadowOf(Looper.getMainLooper()).runOneTask();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent broadcast = sent.get(sent.size() - 1);
        assertEquals(ONLINE_CONFIG, broadcast.getAction());
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(broadcast)) {
            // Calling onReceive with the activity lets the receiver start the account screen from
            // it, where getNextStartedActivity then finds it.
            receiver.onReceive(activity, broadcast);
        }
    }

    private boolean receiverRegistered() {
        return shadowOf(app).hasReceiverForIntent(new Intent(ONLINE_CONFIG));
    }

    @Test
    public void initSdkRegistersTheReceiverOnlyWhenUnverifiedForOverADay() {
        // A check exactly a day old is not enough, and a verified name never registers; only an
        // unverified check at DAY + 1 registers, and onDestroy unregisters it.
        initSdk("plain_game_key", false, DAY);
        assertFalse(receiverRegistered());
        initSdk("plain_game_key", true, DAY + 1);
        assertFalse(receiverRegistered());

        Activity activity = initSdk("plain_game_key", false, DAY + 1);
        assertTrue(receiverRegistered());
        assertEquals(Context.RECEIVER_NOT_EXPORTED, shadowOf(app).getRegisteredReceivers().get(0).flags & Context.RECEIVER_NOT_EXPORTED);
        helper.onDestroy(activity);
        assertFalse(receiverRegistered());
    }

    @Test
    public void onlineConfigOpensTheAccountScreenWhenTheSwitchIsOn() {
        // demo_game_key turns the switch on; the account screen must receive the activity's
        // orientation and both name-verified flags set to true.
        Activity activity = initSdk("demo_game_key", false, DAY + 1);
        deliverOnlineConfig(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Yodo1AccountActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(activity.getResources().getConfiguration().orientation, started.getIntExtra("orientation", -1));
        assertTrue(started.getBooleanExtra("drateno_account_nameverified", false));
        assertTrue(started.getBooleanExtra("drateno_account_nameverified_init", false));
        helper.onDestroy(activity);
    }

    @Test
    public void onlineConfigOpensNothingWhenTheSwitchIsOff() {
        Activity activity = initSdk("plain_game_key", false, DAY + 1);
        deliverOnlineConfig(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        helper.onDestroy(activity);
    }

    /**
     * A channel whose basic adapter logs lifecycle calls; its pay adapter class is null.
     */
    public static class RecordingChannel extends ChannelAdapterBase {
        public String getChannelCode() { return "REC"; }
        public String getSDKVersion() { return "1"; }
        public Class<?> getBasicAdapterClass() { return RecordingBasic.class; }
        public Class<?> getPayAdapterClass() { return null; }
    }

    /**
     * Each call appends a tag, with the request code or trim level where given, to the shared
     * events list in call order.
     */
    public static class RecordingBasic extends BasicAdapterBase {
        public void onCreate(Activity activity) { events.add("create"); }
        public void onResume(Activity activity) { events.add("resume"); }
        public void onPause(Activity activity) { events.add("pause"); }
        public void onDestroy(Activity activity) { events.add("destroy"); }
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { events.add("result " + requestCode); }
        public void onNewIntent(Activity activity, Intent intent) { events.add("newIntent"); }
        public void onBackPressed(Activity activity) { events.add("back"); }
        public void onLowMemoryApplication(Application application) { events.add("lowMemory"); }
        public void onTrimMemoryApplication(Application application, int level) { events.add("trim " + level); }
        public void onConfigurationChanged(Application application, Configuration newConfig) { events.add("configuration"); }
    }

    @Test
    public void lifecycleReachesTheBasicAdaptersAndTheBuilderFollowsTheActivity() {
        // Put straight into the live factory map so the helper's calls reach it.
        ChannelAdapterFactory.getInstance().getAllChannelAdapter().put("REC", new RecordingChannel());
        // The activities are only built, not created, so their own lifecycle never runs and only
        // the helper's calls count.
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();

        // The builder follows the last activity given to onCreate or onResume: destroying first
        // leaves second current, and destroying second clears it.
        helper.onCreate(first);
        assertSame(first, Yodo1Builder.getInstance().getActivity());
        helper.onResume(second);
        assertSame(second, Yodo1Builder.getInstance().getActivity());
        helper.onPause(second);
        helper.onActivityResult(second, 7, Activity.RESULT_OK, null);
        helper.onNewIntent(second, new Intent());
        helper.onBackPressed(second);
        // These calls go to the application, not the helper, yet they are expected in the log, so
        // the helper must hear application callbacks.
        app.onLowMemory();
        app.onTrimMemory(20);
        app.onConfigurationChanged(new Configuration());
        helper.onDestroy(first);
        assertSame(second, Yodo1Builder.getInstance().getActivity());
        helper.onDestroy(second);
        assertNull(Yodo1Builder.getInstance().getActivity());

        // There is one destroy per onDestroy call, although only the second call clears the
        // builder's activity.
        assertEquals(Arrays.asList("create", "resume", "pause", "result 7", "newIntent", "back",
                "lowMemory", "trim 20", "configuration", "destroy", "destroy"), events);
    }

    @Test
    public void privacyReachesAnalytics() {
        final Yodo1Privacy[] received = new Yodo1Privacy[1];
        // An anonymous analytics adapter in the shared factory keeps whatever it receives;
        // assertSame checks that the very object passed in arrives.
        Yodo1AnalyticsAdapterFactory.getInstance().getAllAnalyticsAdapter().put("REC", new Yodo1AnalyticsAdapterBase() {
            @Override
            public void setPrivacy(Yodo1Privacy privacy) {
                received[0] = privacy;
            }
        });
        Yodo1Privacy privacy = new Yodo1Privacy();
        helper.setPrivacy(privacy);
        assertSame(privacy, received[0]);
    }
}
