package com.sollalix.SollalixSSP.view;

import android.content.DialogInterface;

class CancelListener implements android.content.DialogInterface.OnClickListener {

    final AdWebViewClient client;

    CancelListener(AdWebViewClient adwebviewclient) {
        client = adwebviewclient;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
