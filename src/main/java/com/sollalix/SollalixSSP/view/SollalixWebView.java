/*
 * Ad web view used by BaseAdView: transparent, uncached, not scrollable by dragging, and it
 * ignores empty load requests. It stores the page listener in BaseWebView's field, where
 * BaseWebViewClient reads it.
 */
package com.sollalix.SollalixSSP.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.webkit.WebSettings;
import com.sollalix.SollalixSSP.d.SollalixLog;

public class SollalixWebView extends BaseWebView implements OnTouchListener {
	public SollalixWebView(Context context) {
		super(context);
		setOnTouchListener(this);
		setBackgroundColor(Color.TRANSPARENT);
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	}
	
	public void loadHtml(String html) {
		SollalixLog.debug("SollalixWebView", html);
		// With null base and history URLs the content is treated as about:blank, the URL
		// BaseWebViewClient checks before calling onPageLoaded.
		loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}
	@Override
	public void loadUrl(String url) {
		// Null and empty strings are logged and dropped instead of being passed to WebView, and
		// this also covers the javascript: calls from BaseAdView.
		if (TextUtils.isEmpty(url)) {
			SollalixLog.log("SollalixWebView", "web view load url is null or ''");
			return;
		}
		SollalixLog.debug("SollalixWebView", "web view load url is " + url);
		super.loadUrl(url);
	}
	public void setPageListener(PageStatusListener listener){
		super.listener = listener;
	}
	/**
	 * 拦截触屏事件，不能滚动
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Consuming only ACTION_MOVE stops drag scrolling, while taps (down and up events) still
		// reach the page.
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The listener is told first, and the key still goes on to WebView's default handling.
			listener.onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}
}
