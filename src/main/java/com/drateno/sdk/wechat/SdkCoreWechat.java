/*
 * Lazily makes one shared instance on the first getInstance call; init does nothing but pass the
 * starting activity on to AppRegister.init.
 */
package com.drateno.sdk.wechat;

import android.app.Activity;

import com.drateno.sdk.basic.AppRegister;

public class SdkCoreWechat {
    private static SdkCoreWechat instance;

    public static SdkCoreWechat getInstance() {
        if (instance == null) {
            instance = new SdkCoreWechat();
        }
        return instance;
    }

    /**
     * Registers the game with WeChat when its activity starts.
     */
    public void init(Activity activity) {
        AppRegister.init(activity);
    }
}
