/*
 * Hosts the WeChat payment round trip. Started with call_pay "wechat" and a prepay_id, it builds a
 * PayReq, signs it with the static WeChat config and sends it to WeChat. WeChat's reply comes back
 * as an intent handled in onCreate or onNewIntent, and the WeChat API dispatches it to onResp.
 * onResp turns the pay result into a success, cancel or failure message on PayAdapterWechat's
 * static handler and closes the activity. SdkConfigWechat must therefore be filled before this
 * activity starts.
 */
package com.drateno.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.drateno.sdk.basic.SdkConfigWechat;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;

public class Yodo1WXPayActivity extends Activity implements IWXAPIEventHandler{

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, SdkConfigWechat.APP_ID);
        // Handling the launch intent first lets the activity receive a WeChat reply when it is
        // started with one; such a reply reaches onResp, which finishes the activity.
        api.handleIntent(getIntent(), this);

        Intent intent=getIntent();

        if (null != intent) {
            String call_pay = intent.getStringExtra("call_pay");
            // Without call_pay "wechat" no payment starts, and the activity closes only if a
            // WeChat reply arrives through onResp.
            if(!TextUtils.isEmpty(call_pay)) {
                //打开微信客户端并支付
                if ("wechat".equals(call_pay)) {
                    String prepayid = intent.getStringExtra("prepay_id");
                    if (!TextUtils.isEmpty(prepayid)) {
                        pay(prepayid);
                    } else {
                        //下单未成功
                        Handler mHandler = PayAdapterWechat.mPayHandler;
                        // Failure is reported at once, and the activity closes without opening
                        // WeChat.
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(PayAdapterWechat.MSG_FAILED);
                        }
                        finish();
                    }
                }
            }
        }

    }

    /**
     * 生成签名并支付
     */
    private void pay(String prepayid) {
        PayReq payReq=genPayReq(prepayid);
        // A second API instance is created and registered under APP_ID before sending; the result
        // does not come back here but later through onResp.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, SdkConfigWechat.APP_ID);
        msgApi.registerApp(SdkConfigWechat.APP_ID);

        msgApi.sendReq(payReq);
        //通知启动微信，进入支付环节
    }

    private PayReq genPayReq(String prepayid) {
        PayReq req = new PayReq();
        req.appId = SdkConfigWechat.APP_ID;
        req.partnerId = SdkConfigWechat.MCH_ID;
        req.prepayId = prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = getNonceStr();
        // The timestamp is in seconds, not milliseconds: for example, 12345678 ms becomes "12345".
        req.timeStamp = String.valueOf(genTimeStamp());

        // Insertion order, which is the ascending key order that WeChat signs in.
        HashMap<String,String> hm = new LinkedHashMap<>();
        hm.put("appid", req.appId);
        hm.put("noncestr", req.nonceStr);
        hm.put("package", req.packageValue);
        hm.put("partnerid", req.partnerId);
        hm.put("prepayid", req.prepayId);
        hm.put("timestamp", req.timeStamp);
        //生成sign
        req.sign = genAppSign(hm);
        YLog.i("wechat pay, payReq = " + hm.toString());
        return req;
    }

    /**
     * 时间戳
     */
    private long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 随机数
     */
    private String getNonceStr(){
        // A random long, rendered as decimal text that may be negative, is passed through
        // MD5Encode to form the nonce.
        String nonceStr = String.valueOf(new SecureRandom().nextLong());
        return MD5EncodeUtil.MD5Encode(nonceStr);
    }

    private  String genAppSign(HashMap params) {
        StringBuilder sb = new StringBuilder();

        Set es = params.entrySet();
        Iterator it = es.iterator();
        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            // Each entry adds "key=value&". With entries a=1 and b=2, the signed text is
            // "a=1&b=2&key=" followed by API_KEY; that text is hashed with MD5Encode and
            // uppercased.
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(SdkConfigWechat.API_KEY);

        String appSign = MD5EncodeUtil.MD5Encode(sb.toString()).toUpperCase();
        System.out.println("wechat pay, appSign = "+appSign);
        return appSign;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent makes later getIntent calls see the reply intent rather than the launch
        // intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq arg0) {

    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        YLog.i("wechat pay, onPayFinish, errCode = " + resp.errCode + ", errStr = " + resp.errStr);
        // Only pay responses are translated; any other response type sends no message but still
        // finishes the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Handler mHandler = PayAdapterWechat.mPayHandler;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(PayAdapterWechat.MSG_SUCCESS);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(PayAdapterWechat.MSG_CANCEL);
                    }
                    break;
                default:
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(PayAdapterWechat.MSG_FAILED);
                    }
                    break;
            }
        }
        finish();
    }

}
