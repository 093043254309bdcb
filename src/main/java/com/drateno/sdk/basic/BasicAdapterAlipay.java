/*
 * At application creation, copies the publish channel code from the assets config into
 * SdkConfigAlipay; if the config is not loaded yet, the code reads "".
 */
package com.drateno.sdk.basic;

import android.app.Application;

import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

public class BasicAdapterAlipay extends BasicAdapterBase {

    @Override
    public void onCreateApplication(Application application) {
        SdkConfigAlipay.SDK_CHANNEL_CODE = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(SdkConfigAlipay.CONFIG_KEY_SDK_CHANNEL_CODE_PUBLISH);
    }
}
