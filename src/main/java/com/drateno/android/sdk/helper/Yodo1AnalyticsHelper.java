/*
 * Passes each lifecycle and privacy event on to every adapter in the factory's map, in insertion
 * order, which follows the SDK config list. The map is read again on each call, so adapters loaded
 * later still get later events. An empty map, whether initAnalyticsAdapter has not run yet or no
 * codes are configured, makes every method a no-op.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.app.Application;

import com.drateno.android.dmp.Yodo1AnalyticsAdapterBase;
import com.drateno.android.dmp.Yodo1AnalyticsAdapterFactory;
import com.drateno.sdk.kit.Yodo1Privacy;

/**
 * Hands the SDK's events on to every analytics adapter.
 */
public class Yodo1AnalyticsHelper {
    private static Yodo1AnalyticsHelper instance;

    public static Yodo1AnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new Yodo1AnalyticsHelper();
        }
        return instance;
    }

    /**
     * values() is a live view of the map, so adding an adapter during one of the loops below
     * throws ConcurrentModificationException.
     */
    private Iterable<Yodo1AnalyticsAdapterBase> adapters() {
        return Yodo1AnalyticsAdapterFactory.getInstance().getAllAnalyticsAdapter().values();
    }

    public void onCreateApplication(Application application) {
        // An exception from one adapter ends the loop, so the adapters after it do not receive
        // this event; the same holds in every method below.
        for (Yodo1AnalyticsAdapterBase adapter : adapters()) {
            adapter.onCreateApplication(application);
        }
    }

    public void onCreate(Activity activity) {
        for (Yodo1AnalyticsAdapterBase adapter : adapters()) {
            adapter.onCreate(activity);
        }
    }

    public void onResume(Activity activity) {
        for (Yodo1AnalyticsAdapterBase adapter : adapters()) {
            adapter.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (Yodo1AnalyticsAdapterBase adapter : adapters()) {
            adapter.onPause(activity);
        }
    }

    public void onDestory(Activity activity) {
        for (Yodo1AnalyticsAdapterBase adapter : adapters()) {
            adapter.onDestroy(activity);
        }
    }

    /**
     * Every adapter receives the same privacy object.
     */
    public void setPrivacy(Yodo1Privacy privacy) {
        for (Yodo1AnalyticsAdapterBase adapter : adapters()) {
            adapter.setPrivacy(privacy);
        }
    }
}
