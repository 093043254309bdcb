/*
 * Static WeChat settings shared across the SDK: each KEY_ constant names a basic-config entry, and
 * BasicAdapterWechat copies that entry's value into the matching field, which the pay activity
 * then reads.
 */
package com.drateno.sdk.basic;

public class SdkConfigWechat {
    public static String KEY_WECHAT_APP_ID ="wechat_appid";
    public static String APP_ID ="";//appid
    public static String KEY_WECHAT_MCH_ID ="wechat_mchid";
    public static String MCH_ID ="";//商户号
    public static String KEY_WECHAT_API_KEY ="wechat_apikey";
    public static String API_KEY ="";//支付密钥

    public static String CONFIG_KEY_SDK_CHANNEL_CODE_PUBLISH = "CHANNEL_CODE_PUBLISH";//读取配置 发布标识
    public static String SDK_CHANNEL_CODE = "";//渠道标识

}
