package com.sollalix.SollalixSSP.view;

import android.view.View;

class ForwardClickListener implements android.view.View.OnClickListener {

    final AdDialog dialog;

    ForwardClickListener(AdDialog adbrowserdialog) {
        dialog = adbrowserdialog;
    }

    public void onClick(View view) {
        if (dialog.webView.canGoForward()) {
        	dialog.webView.goForward();
        }
    }
}
