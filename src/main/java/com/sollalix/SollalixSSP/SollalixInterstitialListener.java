package com.sollalix.SollalixSSP;

/**
 * Insert Ad interface
 * For additional event processing, pass an instance to SollalixInterstitial.setInterstitialAdListener.
 */
public interface SollalixInterstitialListener {
    /**
     * ad loaded
     * @param SollalixIns SollalixInterstitial
     */
    void onInterstitialLoaded(SollalixInterstitial SollalixIns);

    /**
     * load ad failed
     * @param SollalixIns SollalixInterstitial
     * @param error     SollalixErrorCode
     */
    void onInterstitialFailed(SollalixInterstitial SollalixIns, SollalixErrorCode error);

    /**
     * ad show successfully
     * @param SollalixIns SollalixInterstitial
     */
    void onInterstitialShown(SollalixInterstitial SollalixIns);

    /**
     * ad click
     * @param SollalixIns SollalixInterstitial
     */
    void onInterstitialClicked(SollalixInterstitial SollalixIns);

    /**
     * ad close
     * @param SollalixIns SollalixInterstitial
     */
    void onInterstitialDismissed(SollalixInterstitial SollalixIns);
}
