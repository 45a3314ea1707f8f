/*
 * When the dialog opened from a banner click closes, a banner still on screen is reloaded; a
 * hidden one is returned to the loaded state instead.
 */
package com.sollalix.SollalixSSP;

import android.content.DialogInterface;

class BannerDismissListener implements DialogInterface.OnDismissListener {
	final BannerPageListener listener;

	BannerDismissListener(BannerPageListener bannerPageListener) {
		listener = bannerPageListener;
	}

	public void onDismiss(DialogInterface dialog) {
		if (listener.banner.isShown()) {
        	listener.banner.load();
        }else{
        	// back to the loaded state
        	listener.banner.bannerState = SollalixBanner.STATE_SUCCESSED;
        }
	}
}
