/*
 * Relays events from a banner's ad page to the banner and its SollalixBannerAdListener. A finished
 * page triggers load(), and a refresh request reloads only a banner that is shown. Clicks are
 * reported through onBeforeOpenUrl, and openUrl shows the target in an AdDialog. Closing that
 * dialog reloads or re-arms the banner through BannerDismissListener.
 */
package com.sollalix.SollalixSSP;

import com.sollalix.SollalixSSP.d.SollalixLog;
import com.sollalix.SollalixSSP.view.AdDialog;
import com.sollalix.SollalixSSP.view.PageStatusListener;

import java.net.URLDecoder;

class BannerPageListener implements PageStatusListener {
    final SollalixBanner banner;

    BannerPageListener(SollalixBanner sollalixBanner) {
        banner = sollalixBanner;
    }

    @Override
    public void onPageLoaded() {
        banner.load();
    }

    @Override
    public void onError(String msg) {
        // The page's error text is URL-decoded only for the log; the listener gets a null error
        // code.
        SollalixLog.error(URLDecoder.decode(msg));
        if (banner.adListener != null) {
            banner.adListener.onBannerFailed(banner, null);
        }
    }

    @Override
    public void showAd() {
        if (banner.adListener != null) {
            banner.adListener.onBannerLoaded(banner);
        }
    }

    @Override
    public void onBeforeOpenUrl() {
        if (banner.adListener != null) {
            banner.adListener.onBannerClicked(banner);
        }
    }

    @Override
    public void openUrl(String url) {
        // Stops the page's banner timer while the dialog covers it; on dismiss it restarts through
        // load() or through the next focus gain.
        banner.loadJSMethod("", "yySdkCloseBannerTimer");
        AdDialog dialog = new AdDialog(banner.mActivity, url);
        dialog.setOnDismissListener(new BannerDismissListener(this));
        dialog.show();
    }

    @Override
    public void refreshAd() {
        // Hidden banners are not reloaded; the state goes back to loaded, so the next focus gain
        // restarts the timer.
        if (banner.isShown()) {
            banner.load();
        } else {
            // back to the loaded state
            banner.bannerState = SollalixBanner.STATE_SUCCESSED;
        }
    }

    /**
     * Banners ignore back presses.
     */
    @Override
    public void onBackPressed() {
    }
}
