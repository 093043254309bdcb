package com.uniplay.adsdk;

/**
 * Part of the stand-in for the uniplay ad SDK (see InterstitialAd).
 */
public interface VideoAdListener {
    void onVideoAdReady();

    void onVideoAdFailed(String errorMessage);

    void onVideoAdClose();

    void onVideoAdStart();

    void onVideoAdComplete();

    void onVideoAdProgress(int progress, int total);
}
