/*
 * Tests the WECHAT channel's pay adapter under Robolectric. It covers the order id and extra, and
 * the two failures that end a payment before WeChat is asked: no prepay id and no WeChat
 * installed. It also covers the round trip: WechatOnDevice installs a fake WeChat, pay starts
 * WeChat with a signed request, and Yodo1WXPayActivity's onResp carries WeChat's answer to the
 * callback. Results are stored as "resultCode msg" strings so that one assert can check the whole
 * sequence.
 */
package com.drateno.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayAdapterWechatTest {
    private final PayAdapterBase adapter = ChannelAdapterFactory.getInstance().getChannelAdapter("WECHAT").getPayAdapter();
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    private final List<String> results = new ArrayList<String>();
    private final ChannelSDKCallback callback = new ChannelSDKCallback() {
        @Override
        public void onResult(int resultCode, int errorCode, String msg) {
            // A null msg is stored as the text "null", as the expected "[1 null, ...]" shows.
            results.add(resultCode + " " + msg);
        }
    };

    private static ChannelPayInfo order(String response) {
        ChannelPayInfo info = new ChannelPayInfo();
        info.setOrderId("ORDER1");
        info.setProductName("Gems");
        info.setProductPrice(6.0);
        info.setResponse(response);
        return info;
    }

    private static String md5Upper(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 keeps the digest non-negative, and %032X pads with leading
        // zeros to 32 uppercase hex digits. Without the padding, a digest that starts with a zero
        // byte would print short.
        return String.format("%032X", new BigInteger(1, digest));
    }

    /** The pay request that WeChat received carries the prepay id and WeChat's sign of it. */
    private static void assertSignedRequestToWechat(String prepayId) throws Exception {
        // getNextStartedActivity removes the oldest started intent, so each call uses up one
        // request. If no activity was started, it returns null and getComponent throws.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        Bundle req = request.getExtras();
        assertEquals(prepayId, req.getString("_wxapi_payreq_prepayid"));
        // Rebuilds the signed string from the request's own fields in ascending key order, with
        // the API key appended last. Matching the sign proves that the adapter signed with that
        // key over exactly these fields.
        String signed = "appid=" + req.getString("_wxapi_payreq_appid")
                + "&noncestr=" + req.getString("_wxapi_payreq_noncestr")
                + "&package=" + req.getString("_wxapi_payreq_packagevalue")
                + "&partnerid=" + req.getString("_wxapi_payreq_partnerid")
                + "&prepayid=" + prepayId
                + "&timestamp=" + req.getString("_wxapi_payreq_timestamp")
                + "&key=drateno0example0api0key000000000";
        assertEquals(md5Upper(signed), req.getString("_wxapi_payreq_sign"));
    }

    @Test
    public void orderIdAndExtraCarryThePublishCodeAndTheConfiguredMerchant() {
        String orderId = adapter.createOrderId(activity);
        // 32 characters in all: the 14-character "DRATENO_GAME__" prefix leaves 18 characters for
        // the rest.
        assertEquals(32, orderId.length());
        assertTrue(orderId, orderId.startsWith("DRATENO_GAME__"));

        String extra = adapter.createOrderExtra(order(null), null);
        assertTrue(extra, extra.contains("out_trade_no=ORDER1&"));
        // The price is sent in cents: 6.0 gives 600.
        assertTrue(extra, extra.contains("total_fee=600&"));
        assertTrue(extra, extra.endsWith("appid=wx0123456789abcdef&mch_id=1900000109"));
        ChannelPayInfo cheap = order(null);
        // 0.29 * 100 in double is 28.999999999999996, so total_fee=29 holds only if the cents are
        // rounded, not truncated.
        cheap.setProductPrice(0.29);
        assertTrue(adapter.createOrderExtra(cheap, null).contains("total_fee=29&"));
    }

    @Test
    public void payWithoutPrepayIdFails() {
        adapter.pay(activity, order("{\"error\":\"no order\"}"), null, null, null, callback);
        // This fails at once, without looper idling, and the message names the missing field.
        assertEquals("[0 prepayid is empty]", results.toString());
    }

    @Test
    public void payWithoutWechatShowsTheMessageAndFails() {
        adapter.pay(activity, order("{\"prepayid\":\"wx201410272009395522657a690389285100\"}"), null, null, null, callback);
        // The message is looked up by resource name, so the assert holds whatever its wording. The
        // same text must appear both in the callback and in a toast.
        String message = activity.getString(activity.getResources().getIdentifier("drateno_string_message_pay_wechat_noinstall", "string", activity.getPackageName()));
        assertEquals("[0 " + message + "]", results.toString());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payWithWechatSendsASignedRequestAndWechatsAnswersReachTheCallback() throws Exception {
        // Must run before pay, so that the SDK finds a signed WeChat and sends the request instead
        // of failing as not installed.
        WechatOnDevice.install();
        // Traced by the final assert: ERR_OK gives 1, ERR_USER_CANCEL gives 2 and ERR_COMM gives
        // 0.
        int[] answers = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM};
        for (int answer : answers) {
            adapter.pay(activity, order("{\"prepayid\":\"wx2014prepay\"}"), null, null, null, callback);
            assertSignedRequestToWechat("wx2014prepay");

            PayResp resp = new PayResp();
            resp.errCode = answer;
            // A fresh screen stands for the one WeChat would open with its answer. onResp is
            // called on it directly.
            Yodo1WXPayActivity screen = Robolectric.buildActivity(Yodo1WXPayActivity.class).create().get();
            screen.onResp(resp);
            // Lets the posted callback run. The screen must finish once it has answered.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
        }
        assertEquals("[1 null, 2 null, 0 null]", results.toString());
    }

    @Test
    public void payScreenPaysItsPrepayIdOrAnswersFailedAndFinishes() throws Exception {
        WechatOnDevice.install();
        // call_pay set to "wechat" marks a pay call. With a prepay_id the screen sends WeChat the
        // request itself; without one it answers a failure.
        Intent call = new Intent(activity, Yodo1WXPayActivity.class).putExtra("call_pay", "wechat");
        Robolectric.buildActivity(Yodo1WXPayActivity.class, new Intent(call).putExtra("prepay_id", "wx2014screen")).create();
        assertSignedRequestToWechat("wx2014screen");

        adapter.pay(activity, order("{\"prepayid\":\"wx2014prepay\"}"), null, null, null, callback);
        // Removes the adapter's own request, so only the screen's behaviour is left to check.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Yodo1WXPayActivity screen = Robolectric.buildActivity(Yodo1WXPayActivity.class, call).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the answer from the screen without prepay_id reaches this callback, as a failure
        // with no message.
        assertEquals("[0 null]", results.toString());
        assertTrue(screen.isFinishing());
    }
}
