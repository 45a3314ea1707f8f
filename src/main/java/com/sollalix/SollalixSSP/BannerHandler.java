/*
 * Turns the results of AdRequestHelper.requestAd into banner state and listener callbacks for one
 * SollalixBanner. A success message carries AdData, which is stored, used to size the view and has
 * its script loaded. A failure message carries an error code that is logged and passed to the
 * listener. All handling happens inside dispatchMessage, before the base Handler dispatch.
 */
package com.sollalix.SollalixSSP;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sollalix.SollalixSSP.a.AdData;
import com.sollalix.SollalixSSP.d.SollalixLog;

class BannerHandler extends Handler {
    /**
     * Banner whose fields this handler writes; SollalixBanner.load reads adData, so it needs this
     * handler to have set adData first.
     */
    final SollalixBanner banner;

    BannerHandler(SollalixBanner sollalixBanner) {
        super();
        banner = sollalixBanner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // A message without an object is a failed load with a null error, and returns before the
        // base Handler dispatch.
        if (msg.obj == null) {
            //加载失败通知
            banner.bannerState = SollalixBanner.STATE_FAILED;
            if (banner.adListener != null) {
                banner.adListener.onBannerFailed(banner, null);
            }
            return;
        } else {
            switch (msg.what) {
                case SollalixBanner.MSG_SUCCESSED:
                    // Stored before loadJS, because the later load() call reads jsv, height and
                    // width from it.
                    banner.adData = (AdData) msg.obj;
                    ViewGroup.LayoutParams layparam = banner.getLayoutParams();
                    // With no params yet, full-width params 52 pixels high are used.
                    if (layparam == null) {
                        layparam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 52);
                    }
                    // An ad height of 100 sets the view height to 160; any other height keeps the
                    // existing or default height.
                    if (banner.adData.getHeight() == 100) {
                        layparam.height = 160;
                    }

                    banner.setLayoutParams(layparam);
                    // loaded successfully
                    banner.bannerState = SollalixBanner.STATE_SUCCESSED;
                    banner.loadJS(banner.adData.getJs());
                    break;
                case SollalixBanner.MSG_FAILED:
                    // loading failed
                    banner.bannerState = SollalixBanner.STATE_FAILED;
                    // The error code's text is logged before the listener hears of it.
                    SollalixLog.error(msg.obj.toString());
                    if (banner.adListener != null) {
                        // On MSG_FAILED the object must be an SollalixErrorCode, or the cast fails.
                        banner.adListener.onBannerFailed(banner, (SollalixErrorCode) msg.obj);
                    }
                    break;
            }
        }
        super.dispatchMessage(msg);
    }
}
