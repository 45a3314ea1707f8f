/*
 * Handles a confirm dialog's button by opening the stored URL with an ACTION_VIEW intent, started
 * from the activity behind the client's dialog. AdDialogTest expects exactly this intent when an
 * apk link is confirmed.
 */
package com.sollalix.SollalixSSP.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DownloadClickListener implements DialogInterface.OnClickListener {

    final AdWebViewClient client;
    final String url;

    DownloadClickListener(AdWebViewClient adWebViewClient, String url) {
        client = adWebViewClient;
        this.url = url;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Ignores which button was pressed, so it must only be attached to the confirming button.
        client.dialog.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
