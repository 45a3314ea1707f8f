/*
 * Relays ad page events to a SollalixInterstitial and its listener. showAd marks the ad ready for
 * showInsertAd and reports it as loaded. A click clears readiness, reloads the page, closes the
 * interstitial and opens the URL in an AdDialog. Back presses close the ad, and page-loaded and
 * refresh events are ignored.
 */
package com.sollalix.SollalixSSP;

import com.sollalix.SollalixSSP.d.SollalixLog;
import com.sollalix.SollalixSSP.view.AdDialog;
import com.sollalix.SollalixSSP.view.PageStatusListener;

import java.net.URLDecoder;

class InterstitialPageListener implements PageStatusListener {
    final SollalixInterstitial interstitial;

    InterstitialPageListener(SollalixInterstitial appemsinterstitial) {
        interstitial = appemsinterstitial;
    }

    @Override
    public void onPageLoaded() {
    }

    @Override
    public void onError(String msg) {
        // The error text is URL-decoded only for logging; the listener gets a null error code.
        SollalixLog.error(URLDecoder.decode(msg));
        if (interstitial.adListener != null) {
            interstitial.adListener.onInterstitialFailed(interstitial, null);
        }
    }

    @Override
    public void showAd() {
        interstitial.isADReady = true;
        if (interstitial.adListener != null) {
            interstitial.adListener.onInterstitialLoaded(interstitial);
        }
    }

    @Override
    public void onBeforeOpenUrl() {
        if (interstitial.adListener != null) {
            interstitial.adListener.onInterstitialClicked(interstitial);
        }
    }

    @Override
    public void openUrl(String url) {
        // Cleared before load(), so showInsertAd refuses until the page calls showAd again.
        interstitial.isADReady = false;
        interstitial.load();
        interstitial.closeInsertAd();
        AdDialog dialog = new AdDialog(interstitial.mActivity, url);
        dialog.show();
    }

    @Override
    public void refreshAd() {
    }

    @Override
    public void onBackPressed() {
        interstitial.closeInsertAd();
    }
}
