/*
 * Base class that Yodo1AnalyticsAdapterFactory instantiates by class name through its no-argument
 * constructor. Yodo1AnalyticsHelper then calls it, adapter by adapter, for each lifecycle event
 * and each privacy update.
 */
package com.drateno.android.dmp;

import android.app.Activity;
import android.app.Application;

import com.drateno.sdk.kit.Yodo1Privacy;

/**
 * An analytics adapter: it receives the application and activity events and the player's privacy
 * choices. Each hook does nothing until an adapter overrides it.
 */
public abstract class Yodo1AnalyticsAdapterBase {

    public void onCreateApplication(Application application) {
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void setPrivacy(Yodo1Privacy privacy) {
    }
}
