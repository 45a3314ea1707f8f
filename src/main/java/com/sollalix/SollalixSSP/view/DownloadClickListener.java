package com.sollalix.SollalixSSP.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DownloadClickListener implements android.content.DialogInterface.OnClickListener {

    final AdWebViewClient client;
    final String url;

    DownloadClickListener(AdWebViewClient adwebviewclient, String url) {
        client = adwebviewclient;
        this.url = url;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        client.dialog.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
