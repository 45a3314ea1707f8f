/*
 * Catches the page's custom sollalix URLs and turns them into PageStatusListener calls. Every
 * custom URL returns true, so the WebView never navigates to it, even when no listener is set. All
 * other URLs load normally.
 */
package com.sollalix.SollalixSSP.view;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.sollalix.SollalixSSP.d.SollalixLog;

class BaseWebViewClient extends WebViewClient {
	final BaseWebView webView;
	BaseWebViewClient(BaseWebView baseWebView) {
		webView = baseWebView;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		SollalixLog.log("shouldOverrideUrlLoading", url);
		if (url.startsWith("sollalix-log://error")) {
			if(webView.listener != null){
				webView.listener.onError(url.substring("sollalix-log://error".length() + 1, url.length()));
			}
			return true;
		}
		if(url.startsWith("sollalix://showad?")){
			if(webView.listener != null){
				webView.listener.showAd();
			}
			return true;
		}
		if(url.startsWith("sollalix://refreshad?")){
			if(webView.listener != null){
				webView.listener.refreshAd();
			}
			return true;
		}
		if(url.startsWith("sollalix://openurl?")){
			String paramsStr = url.substring("sollalix://openurl?".length(), url.length());
			SollalixLog.log("paramsStr", paramsStr);
			// Empty parameters are swallowed without any listener call.
			if(!TextUtils.isEmpty(paramsStr)){
				String response = "";
				if(webView.listener != null){
					webView.listener.onBeforeOpenUrl();
				}
				// Any mode but external passes the parameters, minus their first 16 characters, to
				// openUrl; external mode calls nothing beyond onBeforeOpenUrl.
				if(!paramsStr.startsWith("mode=external")){
					String clickURL = paramsStr.substring(16, paramsStr.length());
					SollalixLog.log("clickURL", clickURL);
					if(webView.listener != null){
						webView.listener.openUrl(clickURL);
					}
					return true;
				}
				response = paramsStr.substring(20, paramsStr.length() -1); 
			}
			return true;
		}
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		SollalixLog.log("onPageFinished", url);
		// Only pages whose URL starts with about:blank report onPageLoaded; ordinary URLs
		// finishing here do not.
		if(url.startsWith("about:blank")){
			if(webView.listener != null){
				webView.listener.onPageLoaded();
			}
		}
		super.onPageFinished(view, url);
	}
	
}
