package com.sollalix.SollalixSSP;

/**
 * Insert Ad interface
 * For additional event processing, pass an instance to SollalixInterstitial.setInterstitialAdListener.
 */
public interface SollalixInterstitialListener {
    /**
     * ad loaded
     * @param sollalixInterstitial SollalixInterstitial
     */
    void onInterstitialLoaded(SollalixInterstitial sollalixInterstitial);

    /**
     * load ad failed
     * @param sollalixInterstitial SollalixInterstitial
     * @param error     SollalixErrorCode
     */
    void onInterstitialFailed(SollalixInterstitial sollalixInterstitial, SollalixErrorCode error);

    /**
     * ad show successfully
     * @param sollalixInterstitial SollalixInterstitial
     */
    void onInterstitialShown(SollalixInterstitial sollalixInterstitial);

    /**
     * ad click
     * @param sollalixInterstitial SollalixInterstitial
     */
    void onInterstitialClicked(SollalixInterstitial sollalixInterstitial);

    /**
     * ad close
     * @param sollalixInterstitial SollalixInterstitial
     */
    void onInterstitialDismissed(SollalixInterstitial sollalixInterstitial);
}
