/*
 * Reads a string value from the application's manifest meta-data.
 */
package com.drateno.sdk.kit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Yodo1CommonUtils {

    /**
     * A string meta-data value of the application in the manifest, or null when there is none.
     */
    public static String getMetedataStr(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // getString returns null for a missing key, and also for a value stored as another
            // type, such as a manifest value like 123 that is parsed as a number.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            YLog.d("Yodo1CommonUtils", e);
            return null;
        }
    }
}
