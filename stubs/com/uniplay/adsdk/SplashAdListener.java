package com.uniplay.adsdk;

/**
 * Part of the stand-in for the uniplay ad SDK (see InterstitialAd).
 */
public interface SplashAdListener {
    void onSplashAdDismiss();

    void onSplashAdFailed(String msg);

    void onSplashAdClick();

    void onSplashAdShow();
}
