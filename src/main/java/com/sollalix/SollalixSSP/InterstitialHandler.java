/*
 * Turns ad-request results for one SollalixInterstitial into stored data and listener callbacks.
 * On success it keeps the AdData and loads its script. It also runs a load() the app asked for
 * before the data arrived. Failures reach the listener, with a null error when the message has no
 * object.
 */
package com.sollalix.SollalixSSP;

import android.os.Handler;
import android.os.Message;

import com.sollalix.SollalixSSP.a.AdData;
import com.sollalix.SollalixSSP.d.SollalixLog;

class InterstitialHandler extends Handler {
	
	final SollalixInterstitial interstitial;
	
	InterstitialHandler(SollalixInterstitial appemsinterstitial) {
		super();
		interstitial = appemsinterstitial;
	}

	@Override
	public void dispatchMessage(Message msg) {
		if (msg.obj == null) {
			//加载失败通知
			if (interstitial.adListener != null) {
				interstitial.adListener.onInterstitialFailed(interstitial, null);
			}
			return;
		} else {
			switch (msg.what) {
			case SollalixInterstitial.MSG_SUCCESSED:
				interstitial.adData = (AdData) msg.obj;
				interstitial.loadJS(interstitial.adData.getJs());
				// isLoadAd is set by load() when it ran before adData existed, so the deferred
				// load runs here.
				if (interstitial.isLoadAd) {
					interstitial.load();
				}
				break;
			case SollalixInterstitial.MSG_FAILED:
				SollalixLog.error(msg.obj.toString());
				if (interstitial.adListener != null) {
					interstitial.adListener.
							onInterstitialFailed(interstitial,
									(SollalixErrorCode) msg.obj);
				}
				break;
			}
		}
		super.dispatchMessage(msg);
	}

}
