package com.sollalix.SollalixSSP.view;

import android.view.View;

class ReloadClickListener implements android.view.View.OnClickListener {

    final AdDialog dialog;

    ReloadClickListener(AdDialog adbrowserdialog) {
        dialog = adbrowserdialog;
    }

    public void onClick(View view) {
    	dialog.webView.reload();
    }
}
