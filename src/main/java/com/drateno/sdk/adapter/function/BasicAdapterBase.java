/*
 * Gives channel basic adapters an empty default for every ILifecycle callback, plus four extra
 * hooks: low memory, trim memory, configuration change and back press. ChannelAdapterBase builds
 * one instance per channel through the implicit no-argument constructor, so a subclass that
 * declares only constructors with arguments cannot be built there.
 */
package com.drateno.sdk.adapter.function;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.drateno.sdk.adapter.ILifecycle;

/**
 * A channel's basic adapter: it receives the application and activity events. Each hook does
 * nothing until a channel overrides it.
 */
public abstract class BasicAdapterBase implements ILifecycle {

    @Override
    public void attachBaseContextApplication(Application application, Context context) {
    }

    @Override
    public void onCreateApplication(Application application) {
    }

    /**
     * This hook and the next three are not part of ILifecycle, so they can only be called through
     * a BasicAdapterBase reference, never through the interface.
     */
    public void onLowMemoryApplication(Application application) {
    }

    public void onTrimMemoryApplication(Application application, int level) {
    }

    public void onConfigurationChanged(Application application, Configuration newConfig) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onBackPressed(Activity activity) {
    }
}
