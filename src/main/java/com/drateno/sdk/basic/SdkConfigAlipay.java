/*
 * Alipay channel constants: the fixed channel code, the config key for the publish code, and the
 * loaded value.
 */
package com.drateno.sdk.basic;

public class SdkConfigAlipay {

    public static final String CHANNEL_CODE = "ALIPAY";
    public static String CONFIG_KEY_SDK_CHANNEL_CODE_PUBLISH = "CHANNEL_CODE_PUBLISH";//读取配置 发布标识
    public static String SDK_CHANNEL_CODE = "";//渠道标识


}
