package com.sollalix.SollalixSSP.view;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {

    final AdDialog dialog;

    BackClickListener(AdDialog adbrowserdialog) {
        dialog = adbrowserdialog;
    }

    public void onClick(View view) {
        if (dialog.webView.canGoBack()) {
        	dialog.webView.goBack();
        }
    }
}
