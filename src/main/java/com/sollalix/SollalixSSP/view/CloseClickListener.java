/*
 * Toolbar close button: calls AdDialog.dismiss, which plays the slide-out animation before the
 * dialog actually closes.
 */
package com.sollalix.SollalixSSP.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final AdDialog dialog;

    CloseClickListener(AdDialog adDialog) {
        dialog = adDialog;
    }

    public void onClick(View view) {
    	dialog.dismiss();
    }
}
