/*
 * Keeps one process-wide registry of analytics adapters, keyed by code and filled by reflection
 * from the SDK config. Yodo1AnalyticsHelper reads this registry for every event.
 */
package com.drateno.android.dmp;

import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds an AnalyticsAdapter&lt;CODE&gt; for each code that the SDK config lists.
 */
public class Yodo1AnalyticsAdapterFactory {
    private static Yodo1AnalyticsAdapterFactory instance;
    /**
     * LinkedHashMap keeps the order of the config list, so adapters receive events in that order.
     */
    private final Map<String, Yodo1AnalyticsAdapterBase> analyticsAdapters = new LinkedHashMap<String, Yodo1AnalyticsAdapterBase>();

    public static Yodo1AnalyticsAdapterFactory getInstance() {
        if (instance == null) {
            instance = new Yodo1AnalyticsAdapterFactory();
        }
        return instance;
    }

    /**
     * Example: ANALYTICS_ADAPTERS=A,B builds com.drateno.android.dmp.AnalyticsAdapterA and then
     * AnalyticsAdapterB. A repeated call adds only codes that are not yet present.
     */
    public void initAnalyticsAdapter() {
        Yodo1PropertiesUtils.getInstance().loadPlugins("ANALYTICS_ADAPTERS", "com.drateno.android.dmp.AnalyticsAdapter", analyticsAdapters);
    }

    /**
     * Returns the live map, not a copy, so changes made through it affect every later dispatch.
     */
    public Map<String, Yodo1AnalyticsAdapterBase> getAllAnalyticsAdapter() {
        return analyticsAdapters;
    }
}
