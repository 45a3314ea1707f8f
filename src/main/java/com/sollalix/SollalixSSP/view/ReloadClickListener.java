/*
 * Toolbar reload button: reloads the current page of the dialog's WebView, with no history check
 * needed.
 */
package com.sollalix.SollalixSSP.view;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final AdDialog dialog;

    ReloadClickListener(AdDialog adDialog) {
        dialog = adDialog;
    }

    public void onClick(View view) {
    	dialog.webView.reload();
    }
}
