/*
 * Holds the online parameters as one JSON object, filled by init and read by key. Before init, or
 * after a failed fetch, lookups see the initial empty object, so every key reads as "". init
 * always ends by posting a broadcast to the main thread, whether or not the fetch worked, so the
 * broadcast alone does not mean values were loaded.
 */
package com.drateno.onlineconfig;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.drateno.sdk.kit.YLog;

import org.json.JSONObject;

/**
 * The online parameters that the maker's server holds for the game's app key.
 */
public class Yodo1OnlineConfig {
    public static final String ACTION_ONLINE_CONFIG = "cn.drateno.broadcastreceiverregister.OnlineConfig";

    private static Yodo1OnlineConfig instance;
    private JSONObject parameters = new JSONObject();

    public static Yodo1OnlineConfig getInstance() {
        if (instance == null) {
            instance = new Yodo1OnlineConfig();
        }
        return instance;
    }

    /**
     * Loads the parameters of the app key, then tells the SDK's receivers, on the main thread,
     * that the online config is there.
     */
    public void init(Context context, String appKey) {
        try {
            // The fetch runs on the calling thread; if it throws, the assignment is skipped and
            // the earlier parameters stay.
            parameters = OnlineConfigServer.fetch(appKey);
            YLog.i("Yodo1OnlineConfig, parameters = " + parameters);
        } catch (Exception e) {
            YLog.e("Yodo1OnlineConfig, online config not loaded: " + e);
        }
        // The posted task keeps only the application context, so no activity is held until it
        // runs.
        final Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                appContext.sendBroadcast(new Intent(ACTION_ONLINE_CONFIG));
            }
        });
    }

    /**
     * The online parameter's value, or "" when there is none.
     */
    public String getConfigValue(String key) {
        // optString also turns values that are not strings into text; for example, a number 3
        // reads as "3".
        return parameters.optString(key);
    }
}
