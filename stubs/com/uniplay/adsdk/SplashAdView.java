package com.uniplay.adsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Part of the stand-in for the uniplay ad SDK (see InterstitialAd). The splash is a plain
 * coloured view over the container; it reports shown, and dismissed after three seconds.
 */
public class SplashAdView extends View {
    private static final long SHOW_MILLIS = 3000L;

    public SplashAdView(Activity activity, final ViewGroup container, String adUnitId, final SplashAdListener listener) {
        super(activity);
        setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
        container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(SplashAdView.this);
                listener.onSplashAdDismiss();
            }
        }, SHOW_MILLIS);
    }
}
