package com.uniplay.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the uniplay ad SDK, an ad service that can't be reached here. Every load fills
 * unless a test's own call has said otherwise; a show of a loaded ad shows and closes at once.
 * The listener hears each event on the main looper.
 */
public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private static boolean fill = true;
    private boolean ready;

    public InterstitialAd(Activity activity, String adUnitId) {
    }

    /** For tests only: whether the following loads fill; a load that does not fails. */
    public static void setFill(boolean fills) {
        fill = fills;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadInterstitialAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!fill) {
                    listener.onInterstitialAdFailed("no fill");
                    return;
                }
                ready = true;
                listener.onInterstitialAdReady();
            }
        });
    }

    public boolean isInterstitialAdReady() {
        return ready;
    }

    public void showInterstitialAd(Activity activity) {
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdShow();
                listener.onInterstitialAdClose();
            }
        });
    }
}
