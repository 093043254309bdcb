package com.uniplay.adsdk;

/**
 * Part of the stand-in for the uniplay ad SDK (see InterstitialAd).
 */
public interface InterstitialAdListener {
    void onInterstitialAdReady();

    void onInterstitialAdShow();

    void onInterstitialAdFailed(String errorMessage);

    void onInterstitialAdClick();

    void onInterstitialAdClose();
}
