/*
 * Finishes AdDialog's two-step close. When the slide-out ends, it clears the dialog's
 * dismissAnimation and calls dismiss again, which then takes the direct close path; start and
 * repeat events are ignored.
 */
package com.sollalix.SollalixSSP.view;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class DismissAnimationListener implements AnimationListener {

    final AdDialog dialog;

    DismissAnimationListener(AdDialog adDialog) {
        dialog = adDialog;
    }

    public void onAnimationStart(Animation animation) {

    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationEnd(Animation animation) {
        // clear the animation so the next dismiss() really closes the dialog
        dialog.dismissAnimation = null;
        dialog.dismiss();
    }
}
