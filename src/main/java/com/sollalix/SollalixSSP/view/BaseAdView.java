/*
 * Base frame for ad views, hosting one SollalixWebView that fills the frame. It loads ad HTML into
 * that view, calls JavaScript functions in the loaded page, opens URLs and forwards a
 * PageStatusListener. Both constructors run init, which creates the web view, so subclasses can
 * use the other methods right after construction.
 */
package com.sollalix.SollalixSSP.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.sollalix.SollalixSSP.b.AdRequestHelper;
import com.sollalix.SollalixSSP.d.DeviceUtil;

public abstract class BaseAdView extends FrameLayout {

	protected BaseAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	protected BaseAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	// 设置广告条的高度
	protected void setADViewSize(int height) {
		try {
			// getLayoutParams is null until the view has a parent; the catch then leaves the size
			// unchanged.
			ViewGroup.LayoutParams params = this.getLayoutParams();
			params.height = DeviceUtil.dipToPx(getContext(), 52.0F);
			this.setLayoutParams(params);
		} catch (Exception e) {

		}
	}

	private void init() {
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		setBackgroundColor(Color.TRANSPARENT);
		// The field has no initializer and is still null when the constructors call init, so the
		// first init always creates the web view.
		if (sollalixWebView == null) {
			sollalixWebView = new SollalixWebView(getContext());
			removeAllViews();
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			addView(sollalixWebView, layoutParams);
		}
	}
	public void loadJS(String advertisingContent) {
		if (TextUtils.isEmpty(advertisingContent)) {
			return;
		}
		sollalixWebView.loadHtml(advertisingContent);
	}
	public boolean loadJSMethod(String callbackJSON, String jsCallMethod) {
		if (sollalixWebView != null) {
			// Empty JSON calls the function with no arguments, as in cb().
			if (TextUtils.isEmpty(callbackJSON)) {
				sollalixWebView.loadUrl("javascript:" + jsCallMethod + "()");
			} else {
				// Backslashes are doubled before quotes are escaped, so the backslashes added for
				// quotes are not doubled again; a'b\c becomes cb('a\'b\\c').
				sollalixWebView.loadUrl("javascript:" + jsCallMethod + "('"
						+ callbackJSON.replace("\\", "\\\\").replace("'", "\\'") + "')");
			}
			return true;
		} else {
			return false;
		}
	}

	protected boolean loadAD(Activity activity, String adUnitId, String jsv, String accountId, int height,
			int width, String jsCallMethod) {
		if (sollalixWebView != null) {
			String originJson = AdRequestHelper.buildRequestParams(activity, adUnitId, jsv, accountId, height, width);
			if (TextUtils.isEmpty(originJson)) {
				return false;
			}
			// Unlike loadJSMethod, the JSON goes in unquoted, as a JavaScript object literal
			// argument.
			sollalixWebView.loadUrl("javascript:" + jsCallMethod + "(" + originJson + ")");
			return true;
		} else {
			return false;
		}
	}

	protected boolean openNewUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		} else {
			sollalixWebView.loadUrl(url);
			return true;
		}
	}
	protected void setPageStatusListener(PageStatusListener listener) {
		sollalixWebView.setPageListener(listener);
	}
	private SollalixWebView sollalixWebView;

}
