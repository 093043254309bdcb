/*
 * Creates the WeChat open-SDK API for the app id held in SdkConfigWechat, registers that id with
 * WeChat, and returns the API for later calls.
 */
package com.drateno.sdk.basic;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister {

    /**
     * The WeChat API for the configured app id, registered with WeChat.
     */
    public static IWXAPI init(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, SdkConfigWechat.APP_ID);
        api.registerApp(SdkConfigWechat.APP_ID);
        return api;
    }
}
