/*
 * Defines the lifecycle callbacks the SDK relays to account plug-ins and to channel basic
 * adapters. Each callback takes first the Application or Activity that received the event,
 * followed by that event's own arguments.
 */
package com.drateno.sdk.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * The application and activity events that the SDK hands on to its parts.
 */
public interface ILifecycle {
    /**
     * Receives both the Application and the base context the platform attached to it.
     */
    void attachBaseContextApplication(Application application, Context context);

    void onCreateApplication(Application application);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * permissions and grantResults are parallel arrays, passed as the platform delivers them.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
