/*
 * Reads an online switch; any value other than exactly lowercase "on", including a missing value,
 * counts as off.
 */
package com.drateno.android.sdk.utils;

import com.drateno.onlineconfig.Yodo1OnlineConfig;

public class YOnlineConfigUtils {

    /**
     * Whether the online switch asks players to verify their real name.
     */
    public static boolean isTrunOnNameVerified() {
        return "on".equals(Yodo1OnlineConfig.getInstance().getConfigValue("name_verified_switch"));
    }
}
