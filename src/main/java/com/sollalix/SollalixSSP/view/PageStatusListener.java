/*
 * Callbacks for a hosted ad page: BaseWebViewClient raises most of them from custom URLs, and
 * SollalixWebView raises onBackPressed.
 */
package com.sollalix.SollalixSSP.view;

public interface PageStatusListener {
	public void onPageLoaded();
	public void onError(String msg);
	public void showAd();
	public void onBeforeOpenUrl();
	public void openUrl(String url);
	public void refreshAd();
	public void onBackPressed();
}
