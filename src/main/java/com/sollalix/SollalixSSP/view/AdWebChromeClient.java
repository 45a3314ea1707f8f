/*
 * Shows load progress in the dialog title: "Loading..." on every progress update, replaced by the
 * current page URL when progress reaches 100.
 */
package com.sollalix.SollalixSSP.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AdWebChromeClient extends WebChromeClient {

    final AdDialog dialog;

    AdWebChromeClient(AdDialog adDialog) {
        dialog = adDialog;
    }

    public void onProgressChanged(WebView view, int newProgress) {
    	dialog.setTitle("Loading...");
        if (newProgress == 100) {
        	dialog.setTitle(view.getUrl());
        }
    }
}
