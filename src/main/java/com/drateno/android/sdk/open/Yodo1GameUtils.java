/*
 * Gives the game values from the assets config file, trimmed, with "" for missing keys.
 */
package com.drateno.android.sdk.open;

import com.drateno.sdk.kit.Yodo1PropertiesUtils;

public class Yodo1GameUtils {

    /**
     * A value of the SDK config.
     */
    public static String getConfigParameter(String key) {
        return Yodo1PropertiesUtils.getInstance().getBasicConfigValue(key);
    }
}
