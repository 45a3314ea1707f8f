/*
 * Negative button of the .apk download alert: it only closes the alert itself, since the ad dialog
 * was already dismissed when the alert appeared.
 */
package com.sollalix.SollalixSSP.view;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

    final AdWebViewClient client;

    CancelListener(AdWebViewClient adWebViewClient) {
        client = adWebViewClient;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
