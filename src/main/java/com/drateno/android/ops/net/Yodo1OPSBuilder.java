/*
 * A lazily created singleton whose create call writes the app key, region code and publish channel
 * code to the info log. It stores none of them, so each call stands alone.
 */
package com.drateno.android.ops.net;

import android.content.Context;

import com.drateno.sdk.kit.YLog;

/**
 * The game's identity towards the maker's operations server. The parts in this build send it
 * nothing, so it only logs what it is given.
 */
public class Yodo1OPSBuilder {
    private static Yodo1OPSBuilder instance;

    public static Yodo1OPSBuilder getInstance() {
        if (instance == null) {
            instance = new Yodo1OPSBuilder();
        }
        return instance;
    }

    public void create(Context context, String appKey, String regionCode, String publishChannelCode) {
        YLog.i("Yodo1OPSBuilder, appKey = " + appKey + ", regionCode = " + regionCode + ", publishChannelCode = " + publishChannelCode);
    }
}
