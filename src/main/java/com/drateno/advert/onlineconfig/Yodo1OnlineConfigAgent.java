/*
 * Looks up ad network settings in the parameters held by Yodo1OnlineConfig, so every value reads
 * as empty until that fetch has succeeded.
 */
package com.drateno.advert.onlineconfig;

import com.drateno.onlineconfig.Yodo1OnlineConfig;

/**
 * The ad networks' settings among the online parameters.
 */
public class Yodo1OnlineConfigAgent {

    /**
     * The ad formats a caller can name when asking for a setting.
     */
    public enum AdvertType {
        Platform_InterstitialAd, Platform_VideoAd, Platform_SplashAd
    }

    /**
     * The online parameter named key, or "" when there is none. Each key names its network and
     * ad type already, so the parameters hold them side by side.
     */
    public static String getKeyConfigParam(AdvertType advertType, String channelCode, String key) {
        return Yodo1OnlineConfig.getInstance().getConfigValue(key);
    }
}
