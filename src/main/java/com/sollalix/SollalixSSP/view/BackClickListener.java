/*
 * Toolbar back button handler: steps the dialog's WebView back one page, and does nothing when
 * there is no back history.
 */
package com.sollalix.SollalixSSP.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final AdDialog dialog;

    BackClickListener(AdDialog adDialog) {
        dialog = adDialog;
    }

    public void onClick(View view) {
        if (dialog.webView.canGoBack()) {
        	dialog.webView.goBack();
        }
    }
}
