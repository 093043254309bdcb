/*
 * Forwards each application-level callback to the Yodo1CoreHelper singleton after the platform's
 * own handling has run. The game must declare this class, or a subclass of it, as its application
 * in the manifest, or none of these hooks fire and the SDK receives no application events.
 */
package com.drateno.android.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.drateno.android.sdk.helper.Yodo1CoreHelper;

/**
 * The game's Application: it hands the application's events to the SDK.
 */
public class Yodo1Application extends Application {

    /**
     * The platform calls this before onCreate, so the helper gets the base context ahead of every
     * other hook.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Yodo1CoreHelper.getInstance().attachBaseContextApplication(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Yodo1CoreHelper.getInstance().onCreateApplication(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Yodo1CoreHelper.getInstance().onLowMemoryApplication(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Yodo1CoreHelper.getInstance().onTrimMemoryApplication(this, level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Yodo1CoreHelper.getInstance().onConfigurationChanged(this, newConfig);
    }
}
