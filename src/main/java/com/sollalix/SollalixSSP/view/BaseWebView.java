/*
 * Common WebView base that runs on the application context. It turns off plugins, scrollbars and
 * zoom, and enables JavaScript and file access. It installs BaseWebViewClient, which reports page
 * events to the protected listener that subclasses set.
 */
package com.sollalix.SollalixSSP.view;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import com.sollalix.SollalixSSP.d.SollalixLog;
import com.sollalix.SollalixSSP.d.SdkVersion;

import java.lang.reflect.Method;

public abstract class BaseWebView extends WebView {
	protected PageStatusListener listener;
	public BaseWebView(Context context) {
		// The application context keeps the view from holding a reference to the Activity that
		// creates it.
		super(context.getApplicationContext());
		setPluginsEnabled(false);
		configureWebView();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			// use reflection to call methods setAllowUniversalAccessFromFileURLs and setAllowFileAccessFromFileURLs
			Class<? extends WebSettings> settings = getSettings().getClass();
			String[] methodNames = { "setAllowUniversalAccessFromFileURLs", "setAllowFileAccessFromFileURLs" };
			for (String methodName : methodNames) {
				try {
					// getMethod throws rather than returning null when a method is missing; the
					// catch logs the error and moves on to the next name.
					Method method = settings.getMethod(methodName, Boolean.TYPE);
					if (method != null) {
						method.invoke(getSettings(), false);
					}
				} catch (Exception e) {
					SollalixLog.log("BaseWebView", e.toString());
				}
			}
		}
		getSettings().setAllowFileAccess(true);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new BaseWebViewClient(this));
	}

	protected void setPluginsEnabled(boolean enabled) {
		// Only earlier releases get a plugin state call; from JELLY_BEAN_MR2 on, this returns at
		// once.
		if (SdkVersion.current().isAtLeast(SdkVersion.JELLY_BEAN_MR2)) {
			return;
		}
		if (enabled) {
			getSettings().setPluginState(PluginState.ON);
		} else {
			getSettings().setPluginState(PluginState.OFF);
		}
	}

	private void configureWebView() {
		setHorizontalScrollBarEnabled(false);
		setHorizontalScrollbarOverlay(false);
		setVerticalScrollBarEnabled(false);
		setVerticalScrollbarOverlay(false);
		getSettings().setSupportZoom(false);
	}
}
