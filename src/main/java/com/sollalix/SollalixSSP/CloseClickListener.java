/*
 * Close button handler; each click calls closeInsertAd, which detaches a shown interstitial from
 * its parent.
 */
package com.sollalix.SollalixSSP;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SollalixInterstitial interstitial;

    CloseClickListener(SollalixInterstitial appemsinterstitial) {
        interstitial = appemsinterstitial;
    }

    public void onClick(View v) {
        interstitial.closeInsertAd();
    }
}
