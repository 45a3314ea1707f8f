package com.sollalix.SollalixSSP.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AdWebChromeClient extends WebChromeClient {

    final AdDialog dialog;

    AdWebChromeClient(AdDialog adbrowserdialog) {
        dialog = adbrowserdialog;
    }

    public void onProgressChanged(WebView webview, int i) {
    	dialog.setTitle("Loading...");
        if (i == 100) {
        	dialog.setTitle(webview.getUrl());
        }
    }
}
