package com.sollalix.SollalixSSP.view;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {

    final AdDialog dialog;

    CloseClickListener(AdDialog adbrowserdialog) {
        dialog = adbrowserdialog;
    }

    public void onClick(View view) {
    	dialog.dismiss();
    }
}
