/*
 * Defines the contract every ad network adapter fulfils: lifecycle hooks from the application and
 * its activities, plus calls for each ad format. Interstitial and video each have a loaded check,
 * a show call that reports through Yodo1AdCallback, and a reload call that reports through
 * Yodo1ReloadCallback. Splash has only a show call.
 */
package com.drateno.advert;

import android.app.Activity;
import android.app.Application;

/**
 * An ad network's adapter: interstitial, rewarded video and splash ads.
 */
public abstract class AdapterAdvertBase {

    public abstract String getAdvertCode();

    public abstract void onCreateApplication(Application application);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void showIntersititalAdvert(Activity activity, Yodo1AdCallback callback);

    public abstract boolean interstitialAdvertIsLoaded(Activity activity);

    public abstract void reloadInterstitialAdvert(Activity activity, Yodo1ReloadCallback callback);

    public abstract void showSplashAdvert(Activity activity, Yodo1AdCallback callback);

    public abstract void reloadVideoAdvert(Activity activity, Yodo1ReloadCallback callback);

    public abstract void showVideoAdvert(Activity activity, Yodo1AdCallback callback);

    public abstract boolean videoAdvertIsLoaded(Activity activity);
}
