/*
 * Toolbar forward button: moves the dialog's WebView forward one page when forward history exists,
 * and otherwise does nothing.
 */
package com.sollalix.SollalixSSP.view;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {

    final AdDialog dialog;

    ForwardClickListener(AdDialog adDialog) {
        dialog = adDialog;
    }

    public void onClick(View view) {
        if (dialog.webView.canGoForward()) {
        	dialog.webView.goForward();
        }
    }
}
