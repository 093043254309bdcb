/*
 * Runs WeChat in-app payment for this channel in three steps. createOrderId and createOrderExtra
 * prepare the order ID and the order parameter string, and pay reads a prepay ID from the order
 * response and sends a signed PayReq to the WeChat app. pay stores its Activity in a field, and
 * createOrderExtra reads that field when it builds the client IP parameter. The outcome comes back
 * through the static mPayHandler, which pay creates on the main looper. That handler maps
 * msg.what, arg1 and obj onto the callback and clears itself after one message.
 */
package com.drateno.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.kit.RR;
import com.drateno.android.sdk.kit.YToastUtils;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.basic.AppRegister;
import com.drateno.sdk.basic.SdkConfigWechat;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class PayAdapterWechat extends PayAdapterBase {

    /**
     * Values of msg.what that the pay handler maps to callback codes 0, 1 and 2; any other value
     * is handled like MSG_FAILED.
     */
    public static final int MSG_FAILED = 0;
    public static final int MSG_SUCCESS = 1;
    public static final int MSG_CANCEL = 2;
    /**
     * Static, so the result can be posted from outside this instance; pay sets it when a prepay ID
     * is present, and the handler resets it to null on its first message.
     */
    public static Handler mPayHandler;
    /**
     * Sent as notify_url in the string built by createOrderExtra.
     */
    private static final String NOTIFY_URL = "http://payment.api.sdkvendor.example/payment/channel/weixin/callback";
    private static final String NOTIFY_URL_TEST = "http://dev-payment.sdkvendor.example:8080/payment/channel/weixin/callback";

    /**
     * Set by pay and read by getIp when createOrderExtra builds spbill_create_ip.
     */
    private Activity activity;

    /**
     * 生成微信需要的订单号
     */
    private static String getWechatOrderId(Activity context) {

        // The ID is the publish channel code, two underscores and a millisecond timestamp, padded
        // with '0' to 32 characters. For example, code "ABC" gives 3 + 2 + 17 = 22 characters,
        // then 10 zeros are added.
        String packageId = Yodo1Builder.getInstance().getPublishChannelCode();

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date date = new Date();
        String key = packageId + "__" + format.format(date);
        //微信限制
        if (key.length() < 32) {
            while (key.length() < 32) {
                key += "0";
            }
        }

        return key;
    }

    @Override
    public void pay(final Activity activity, final ChannelPayInfo channelPayInfo, Element data, String channelOrder, User user, final ChannelSDKCallback callback) {
        // Kept so that a later createOrderExtra call can pass it to getIp.
        this.activity = activity;

        String prepayId = "";
        try {
            // A missing or non-JSON response is only logged; prepayId stays empty, so the else
            // branch reports failure.
            String messageString = channelPayInfo.getResponse();
            JSONObject jsonObject = new JSONObject(messageString);
            prepayId = jsonObject.optString("prepayid");

        } catch (Exception e) {
            YLog.d("ChannelAdapterWECHAT", e);
        }

        if (!TextUtils.isEmpty(prepayId)) {
            // Built on the activity's main looper, so callback.onResult runs on that thread no
            // matter which thread posts the result.
            mPayHandler = new Handler(activity.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    YLog.d("ChannelAdapterWECHAT", " wechat handleMessage been called,callBack to core&unity.code+" + msg.what + " status:" + msg.arg1 + " msg:" + msg.obj);
                    // Cleared on the first message, so any later post through mPayHandler needs a
                    // new pay call.
                    mPayHandler = null;
                    // arg1 and obj are passed on unchanged; only what decides the first callback
                    // argument: 1 for success, 2 for cancel, 0 otherwise.
                    switch (msg.what) {
                        case MSG_SUCCESS:
                            if (callback != null) {
                                callback.onResult(1, msg.arg1, String.valueOf(msg.obj));
                            }
                            break;
                        case MSG_CANCEL:
                            if (callback != null) {
                                callback.onResult(2, msg.arg1, String.valueOf(msg.obj));
                            }
                            break;
                        case MSG_FAILED:
                        default:
                            if (callback != null) {
                                callback.onResult(0, msg.arg1, String.valueOf(msg.obj));
                            }
                            break;
                    }

                }
            };
            // Gives the IWXAPI used for both the install check and sendReq.
            IWXAPI req_api = AppRegister.init(activity);

            // Without the WeChat app, this shows a localized toast, reports code 0 with status 0
            // and sends no request.
            if (!req_api.isWXAppInstalled()) {
                String errorMessage = RR.stringTo(activity, "drateno_string_message_pay_wechat_noinstall");
                YToastUtils.showToast(activity, errorMessage);
                if (callback != null) {
                    callback.onResult(0, 0, errorMessage);
                }
                YLog.e("ChannelAdapterWECHAT errorCode:0,errorMsg:" + errorMessage);
                return;
            }
            PayReq req = new PayReq();
            req.appId = SdkConfigWechat.APP_ID;
            req.partnerId = SdkConfigWechat.MCH_ID;
            req.prepayId = prepayId;
            // Fixed package value, which is also one of the signed parameters.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = getNonceStr();
            // Whole seconds as a string; for example, 1234567 ms gives "1234".
            req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

            // TreeMap iterates its keys in ascending string order, so genAppSign builds the same
            // string for the same values. The keys are the lowercase names used for signing, not
            // the PayReq field names.
            TreeMap<String, String> signParams = new TreeMap<String, String>();
            signParams.put("appid", req.appId);
            signParams.put("noncestr", req.nonceStr);
            signParams.put("package", req.packageValue);
            signParams.put("partnerid", req.partnerId);
            signParams.put("prepayid", req.prepayId);
            signParams.put("timestamp", req.timeStamp);
            // The signature covers exactly these six values, so changing any of them on req after
            // this line would make the sign no longer match.
            req.sign = genAppSign(signParams);

            YLog.d("ChannelAdapterWECHAT", " req appId=" + req.appId);
            YLog.d("ChannelAdapterWECHAT", " req partnerId=" + req.partnerId);
            YLog.d("ChannelAdapterWECHAT", " req prepayId=" + req.prepayId);
            YLog.d("ChannelAdapterWECHAT", " req nonceStr=" + req.nonceStr);
            YLog.d("ChannelAdapterWECHAT", " req timeStamp=" + req.timeStamp);

            // Nothing here reports the outcome; it reaches callback only when a message is posted
            // to mPayHandler.
            req_api.sendReq(req);
        } else {
            // An empty prepay ID logs the detailed message and reports code 0 and status 0 with a
            // short fixed text.
            String error = "ChannelAdapterWECHAT wechat pay error >>>>> 微信下单失败, 请检查参数是否正确以及是否开启ops!";
            YLog.e(error);
            if (callback != null) {
                callback.onResult(0, 0, "prepayid is empty");
            }
        }
    }

    @Override
    public String createOrderExtra(ChannelPayInfo channelPayInfo, User user) {
        // Pairs are joined with '&' and values are appended without encoding; the last pair,
        // mch_id, has no trailing '&'.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("body=" + channelPayInfo.getProductName() + "&");
        stringBuilder.append("nonce_str=" + getNonceStr() + "&");
        stringBuilder.append("notify_url=" + NOTIFY_URL + "&");
        stringBuilder.append("out_trade_no=" + channelPayInfo.getOrderId() + "&");
        // getIp uses the Activity that pay stored.
        stringBuilder.append("spbill_create_ip=" + getIp(activity) + "&");
        // The price in cents, rounded, so 6.0 gives 600 and 0.29 gives 29.
        stringBuilder.append("total_fee=" + Math.round(channelPayInfo.getProductPrice() * 100) + "&");
        stringBuilder.append("trade_type=APP&");
        stringBuilder.append("appid=" + SdkConfigWechat.APP_ID + "&");
        stringBuilder.append("mch_id=" + SdkConfigWechat.MCH_ID);

        YLog.d("info = " + stringBuilder.toString());
        return stringBuilder.toString();
    }

    private String getIp(Context context) {
        String ip = SysUtils.getIP(activity);
        String ipStr = "127.0.0.1";
        if (ip != null) {
            ipStr = "";
            String[] ipArray = ip.split("\\.");
            for (int i = 0; i < ipArray.length; i++) {
                if (i != ipArray.length - 1) {
                    ipArray[i] += ".";
                }
            }
            for (int i = 0; i < ipArray.length; i++) {
                ipStr +=ipArray[i];
            }
        }
        return ipStr;
    }

    @Override
    public String createOrderId(Activity activity) {
        // The ID depends only on the publish channel code and the current millisecond, so two
        // calls in the same millisecond give the same ID.
        return getWechatOrderId(activity);
    }


    /**
     * 生成随机数
     */
    private String getNonceStr() {
        // The nonce is MD5Encode of a new random long written in decimal.
        SecureRandom random = new SecureRandom();
        return MD5EncodeUtil.MD5Encode(String.valueOf(random.nextLong()));
    }

    /**
     * 生成签名
     */
    private String genAppSign(TreeMap<String, String> signParams) {
        // Each pair ends with '&', so the closing "key=" follows directly after the last one.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : signParams.entrySet()) {
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
            sb.append('&');
        }
        // Builds "appid=..&noncestr=..&package=..&partnerid=..&prepayid=..&timestamp=..&key="
        // followed by the API key.
        sb.append("key=");
        // the API key itself is kept out of the log
        int keyStart = sb.length();
        sb.append(SdkConfigWechat.API_KEY);

        String appSign = sb.toString();
        YLog.d("ChannelAdapterWECHAT", " wechat pay, getAppSign , str = " + appSign.substring(0, keyStart) + "***");
        // Hashes the whole string, API key included, and uppercases the result, which pay uses as
        // req.sign.
        appSign = MD5EncodeUtil.MD5Encode(sb.toString()).toUpperCase();
        YLog.d("ChannelAdapterWECHAT", " wechat pay, appSign = " + appSign);

        return appSign;
    }

    /**
     * Answers true without looking at the activity.
     */
    @Override
    public boolean needQueryOrder(Activity activity) {
        return true;
    }
}
