/*
 * Plays a game session on Robolectric and prints it rather than asserting. The game activity
 * forwards its lifecycle to Yodo1CoreHelper. The test starts the SDK and shows a splash with
 * seeded ad settings. It then pays through WeChat, answering the pay request by hand, and through
 * Alipay, and loads and shows uniplay ads before tearing the activity down. Callbacks print
 * through say, and ShadowLog sends the SDK's log to the same output.
 */
package com.drateno.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.norrirex.api.game.SplashAdController;
import cn.norrirex.api.game.update.PrefsConfig;

import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.Yodo1ReloadCallback;
import com.drateno.advert.adapter.AdvertAdapteruniplay;
import com.drateno.android.sdk.helper.Yodo1CoreHelper;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.pay.WechatOnDevice;
import com.drateno.sdk.pay.Yodo1WXPayActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's part on Robolectric's device: its activity hands its lifecycle to the SDK, it
 * starts the SDK, shows the splash, pays once through each channel and shows the uniplay ads. It
 * prints the SDK's log and every callback. Run it with README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Each override calls super first and then the helper with this activity, so the SDK sees the
     * real lifecycle; onBackPressed is the one exception.
     */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Yodo1CoreHelper.getInstance().onCreate(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            Yodo1CoreHelper.getInstance().onResume(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            Yodo1CoreHelper.getInstance().onPause(this);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            Yodo1CoreHelper.getInstance().onDestroy(this);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Yodo1CoreHelper.getInstance().onActivityResult(this, requestCode, resultCode, data);
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            Yodo1CoreHelper.getInstance().onNewIntent(this, intent);
        }

        @Override
        public void onBackPressed() {
            // The helper hears Back before super, which by default finishes the activity.
            Yodo1CoreHelper.getInstance().onBackPressed(this);
            super.onBackPressed();
        }
    }

    private static void say(String line) {
        // The ">>> " prefix sets these lines apart from the SDK log lines in the same stream.
        System.out.println(">>> " + line);
    }

    private static void idle() {
        // Runs only tasks that are already due; delayed tasks need idleFor, as used at the end of
        // play.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private final ChannelSDKCallback payCallback = new ChannelSDKCallback() {
        @Override
        public void onResult(int resultCode, int errorCode, String msg) {
            say("pay result " + resultCode + " (1 paid, 2 cancelled, 0 failed), " + errorCode + ", " + msg);
        }
    };

    private final Yodo1ReloadCallback reloadCallback = new Yodo1ReloadCallback() {
        @Override
        public void onReloadSuccess(String advertCode) {
            say(advertCode + " ad loaded");
        }

        @Override
        public void onReloadFailed(int errorCode, int sdkCode, String errorMsg, String advertCode) {
            say(advertCode + " ad not loaded: " + errorCode + " " + errorMsg);
        }
    };

    private final Yodo1AdCallback adCallback = new Yodo1AdCallback() {
        @Override
        public void onEvent(int event, String advertCode) {
            say(advertCode + " ad event " + event + " (4 shown, 2 clicked, 0 closed, 5 video completed)");
        }

        @Override
        public void onAdError(int errorCode, String errorMsg, String advertCode) {
            say(advertCode + " ad error " + errorCode + " " + errorMsg);
        }
    };

    /**
     * Uses the channel's own order id when createOrderId gives one, and a fixed server id
     * otherwise; the response JSON is set last.
     */
    private static ChannelPayInfo order(PayAdapterBase adapter, Activity activity, String response) {
        ChannelPayInfo info = new ChannelPayInfo();
        String channelOrderId = adapter.createOrderId(activity);
        info.setOrderId(channelOrderId != null ? channelOrderId : "server_order_1");
        info.setProductId("gems_60");
        info.setProductName("Gems");
        info.setProductDesc("60 gems");
        info.setProductPrice(6.0);
        // createOrderExtra runs before setResponse, so the extra is built without the server
        // response.
        say("order extra: " + adapter.createOrderExtra(info, null));
        info.setResponse(response);
        return info;
    }

    @Test
    public void play() throws Exception {
        // Robolectric's captured log goes to standard output, beside the say lines.
        ShadowLog.stream = System.out;
        say("the game starts");
        // setup() takes the game to resumed, so the helper has already had onCreate and onResume
        // before initSDK.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = game.get();
        Yodo1CoreHelper.getInstance().initSDK(activity, "demo_game_key", "CN");
        // Idling lets any work initSDK posted run before the splash.
        idle();

        say("splash: the ad is on, kaiping slot 0 takes the SDK path");
        PrefsConfig.putInt(activity, PrefsConfig.KEY_AD_OPEN, 1);
        PrefsConfig.putInt(activity, PrefsConfig.KAIPING_MAX, 2);
        PrefsConfig.putInt(activity, PrefsConfig.KAIPING_TYPE_PREFIX + 0, 401);
        Activity splash = Robolectric.buildActivity(Activity.class).create().get();
        SplashAdController.startSsService(splash);
        // GameActivity is both the skip target and the next activity, so either path lands in the
        // game.
        SplashAdController.showSplash(splash, GameActivity.class, GameActivity.class);
        idle();
        // Reads the splash's started activity, and the kaiping slot from the same preferences the
        // settings went into.
        say("splash went on to " + shadowOf(splash).getNextStartedActivity().getComponent().getClassName()
                + ", kaiping slot now " + PrefsConfig.getInt(activity, PrefsConfig.KAIPING_INDEX, 0));

        say("WeChat pay, WeChat on the device");
        WechatOnDevice.install();
        PayAdapterBase wechat = ChannelAdapterFactory.getInstance().getChannelAdapter("WECHAT").getPayAdapter();
        wechat.pay(activity, order(wechat, activity, "{\"prepayid\":\"wx2014prepay\"}"), null, null, null, payCallback);
        // The pay request goes out as an activity start on the application; its extras carry the
        // prepay id from the response JSON and the sign.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        say("WeChat got prepay id " + request.getStringExtra("_wxapi_payreq_prepayid") + ", sign " + request.getStringExtra("_wxapi_payreq_sign"));
        // No real WeChat answers, so a PayResp with errCode 0, WeChat's success code, is handed to
        // a fresh Yodo1WXPayActivity; idle then runs any callback this posts.
        PayResp paid = new PayResp();
        paid.errCode = 0;
        Robolectric.buildActivity(Yodo1WXPayActivity.class).create().get().onResp(paid);
        idle();

        say("Alipay pay");
        PayAdapterBase alipay = ChannelAdapterFactory.getInstance().getChannelAdapter("ALIPAY").getPayAdapter();
        alipay.pay(activity, order(alipay, activity, "{\"payString\":\"app_id=2021&biz_content=gems\"}"), null, null, null, payCallback);
        // The sleep lets pay work on another thread finish; idle then runs what it posted to the
        // main thread.
        Thread.sleep(200);
        idle();

        say("uniplay ads");
        AdvertAdapteruniplay uniplay = new AdvertAdapteruniplay();
        // onCreate comes before any load, as in the adapter tests.
        uniplay.onCreate(activity);
        uniplay.reloadInterstitialAdvert(activity, reloadCallback);
        idle();
        // Each show follows an idle that let its load finish.
        uniplay.showIntersititalAdvert(activity, adCallback);
        uniplay.reloadVideoAdvert(activity, reloadCallback);
        idle();
        uniplay.showVideoAdvert(activity, adCallback);
        uniplay.showSplashAdvert(activity, adCallback);
        // Moving the clock three seconds lets the delayed work from the shows run before the end.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));

        say("the game ends");
        // Pause, stop and destroy pass through GameActivity's overrides, so the helper sees the
        // teardown.
        game.pause().stop().destroy();
    }
}
