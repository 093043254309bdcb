package com.uniplay.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Part of the stand-in for the uniplay ad SDK (see InterstitialAd). Every load fills; playing
 * a loaded video starts, completes and closes it at once.
 */
public class VideoAd {
    private static VideoAd instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoAdListener listener;
    private boolean ready;

    public static VideoAd getInstance() {
        if (instance == null) {
            instance = new VideoAd();
        }
        return instance;
    }

    public void init(Activity activity, String adUnitId, VideoAdListener listener) {
        this.listener = listener;
    }

    public void loadVideoAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onVideoAdReady();
            }
        });
    }

    public boolean isVideoReady() {
        return ready;
    }

    public void playVideoAd() {
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoAdStart();
                listener.onVideoAdComplete();
                listener.onVideoAdClose();
            }
        });
    }
}
