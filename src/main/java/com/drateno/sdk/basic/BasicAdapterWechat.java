/*
 * Wires the WeChat channel into the basic adapter lifecycle. When the application is created, it
 * copies the WeChat app id, merchant id, API key and publish channel code from the basic config
 * into the static fields of SdkConfigWechat. The pay activity later reads those fields to build
 * and sign requests. It also looks up the WeChat channel's pay adapter and registers a callback
 * that turns numeric pay results into messages on PayAdapterWechat's static pay handler. Per
 * activity, it only starts SdkCoreWechat, and the other lifecycle hooks do nothing.
 */
package com.drateno.sdk.basic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.sdk.pay.PayAdapterWechat;
import com.drateno.sdk.wechat.SdkCoreWechat;
import com.drateno.sdk.wechat.Yodo1WXCallbackFactory;
import com.drateno.sdk.wechat.Yodo1WXPayCallback;

public class BasicAdapterWechat extends BasicAdapterBase {
    /**
     * Set only when the WECHAT channel's pay adapter is a PayAdapterWechat; otherwise it stays
     * null.
     */
    private PayAdapterWechat payAdapter;

    @Override
    public void attachBaseContextApplication(Application application, Context context) {

    }

    @Override
    public void onCreateApplication(Application application) {
        // These reads must happen before any WeChat pay request is built, because the request and
        // its signature take APP_ID, MCH_ID and API_KEY from these fields.
        SdkConfigWechat.APP_ID = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(SdkConfigWechat.KEY_WECHAT_APP_ID);
        SdkConfigWechat.MCH_ID = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(SdkConfigWechat.KEY_WECHAT_MCH_ID);
        SdkConfigWechat.API_KEY = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(SdkConfigWechat.KEY_WECHAT_API_KEY);

        SdkConfigWechat.SDK_CHANNEL_CODE = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(SdkConfigWechat.CONFIG_KEY_SDK_CHANNEL_CODE_PUBLISH);


        ChannelAdapterBase channelAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter("WECHAT");
        YLog.i("wdchat channelAdapterBase = " + channelAdapterBase);
        if (channelAdapterBase.getPayAdapter() instanceof PayAdapterWechat) {
            YLog.i("wdchat getChannelAdapterBase");
            this.payAdapter = (PayAdapterWechat) channelAdapterBase.getPayAdapter();
        }

        // Results delivered through this callback reach the pay flow only as messages on
        // PayAdapterWechat.mPayHandler.
        Yodo1WXCallbackFactory.getInstance().setPayCallback(callback);
    }

    private Yodo1WXPayCallback callback = new Yodo1WXPayCallback() {
        @Override
        public void onResult(int resultType) {
            // The handler is read again on every result rather than cached, so whatever handler is
            // current gets the message; when it is null the result is dropped.
            Handler mHandler = PayAdapterWechat.mPayHandler;
            switch (resultType) {
                // Codes follow the same scheme as the Alipay adapter: 1 is success, 2 is cancel,
                // and any other value, such as 0, is failure.
                case 1:
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(PayAdapterWechat.MSG_SUCCESS);
                    }
                    break;
                case 2:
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
    };

    @Override
    public void onCreate(Activity activity) {
        // All per-activity WeChat setup is delegated to SdkCoreWechat.
        SdkCoreWechat.getInstance().init(activity);
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

}
