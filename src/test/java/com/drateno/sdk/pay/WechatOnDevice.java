/*
 * Registers a fake WeChat package with Robolectric's package manager, so that the open SDK's
 * installed-and-signed check passes. Tests call install before pay whenever the request must reach
 * WeChat instead of failing as not installed.
 */
package com.drateno.sdk.pay;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Puts WeChat on Robolectric's device: a com.tencent.mm package signed with WeChat's certificate,
 * which the open SDK checks (taken from the SDK itself), and the meta-data that the SDK reads
 * before it sends WeChat a pay request.
 */
public class WechatOnDevice {

    public static void install() throws Exception {
        // Read by reflection from a private static field of the SDK. If that class or field is
        // absent, install throws ClassNotFoundException or NoSuchFieldException.
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // get(null) works because the field is static. The resulting string is wrapped as the
        // package's only signature.
        wechat.signatures = new Signature[] {new Signature((String) certificate.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        // The meta-data goes on applicationInfo, because that is where the SDK looks for it on the
        // installed package.
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }
}
