/*
 * Handles navigation and page events for the AdDialog WebView. Links ending in .apk are caught and
 * turned into a confirmation alert. Page start and finish update the toolbar's back and forward
 * icons from the WebView's history.
 */
package com.sollalix.SollalixSSP.view;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.sollalix.SollalixSSP.d.IconType;

class AdWebViewClient extends WebViewClient {

    final AdDialog dialog;

    AdWebViewClient(AdDialog adDialog) {
        dialog = adDialog;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only the URL suffix is checked, so a link with a query string after .apk loads normally.
        if (url.endsWith(".apk")) {
            // The alert is built on the host activity rather than the dialog, so it can stay up
            // after the ad dialog is dismissed below.
            AlertDialog.Builder builder = new AlertDialog.Builder(dialog.activity);
            builder.setMessage("\u5E7F\u544A\u4E2D\u5305\u542B\u4E0B\u8F7D\u4EFB\u52A1\uFF0C\u662F\u5426\u7EE7\u7EED?");
            builder.setTitle("\u4E0B\u8F7D\u63D0\u793A");
            builder.setPositiveButton("\u786E\u5B9A", new DownloadClickListener(this, url));
            builder.setNegativeButton("\u53D6\u6D88", new CancelListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            dialog.dismiss();
            // Returning true stops the WebView from navigating to the .apk itself.
            return true;
        } else {
            return false;
        }
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The forward icon is set to UNRIGHT_ARROW while a page loads; onPageFinished then picks
        // the final icons from history.
        dialog.forwardButton.setImageDrawable(IconType.UNRIGHT_ARROW.getDrawable(dialog.getContext()));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Drawable drawable;
        // The icons only reflect history; the buttons stay clickable, and their listeners check
        // canGoBack and canGoForward themselves.
        if (view.canGoBack()) {
            drawable = IconType.LEFT_ARROW.getDrawable(dialog.getContext());
        } else {
            drawable = IconType.UNLEFT_ARROW.getDrawable(dialog.getContext());
        }
        dialog.backButton.setImageDrawable(drawable);
        if (view.canGoForward()) {
            drawable = IconType.RIGHT_ARROW.getDrawable(dialog.getContext());
        } else {
            drawable = IconType.UNRIGHT_ARROW.getDrawable(dialog.getContext());
        }
        dialog.forwardButton.setImageDrawable(drawable);
    }

}
