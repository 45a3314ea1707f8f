package com.sollalix.SollalixSSP.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.sollalix.SollalixSSP.d.IconType;

class AdWebViewClient extends WebViewClient {

    final AdDialog dialog;

    AdWebViewClient(AdDialog adbrowserdialog) {
        dialog = adbrowserdialog;
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        if (url.endsWith(".apk")) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(dialog.activity);
            builder.setMessage("\u5E7F\u544A\u4E2D\u5305\u542B\u4E0B\u8F7D\u4EFB\u52A1\uFF0C\u662F\u5426\u7EE7\u7EED?");
            builder.setTitle("\u4E0B\u8F7D\u63D0\u793A");
            builder.setPositiveButton("\u786E\u5B9A", new DownloadClickListener(this, url));
            builder.setNegativeButton("\u53D6\u6D88", new CancelListener(this));
            android.app.AlertDialog alertdialog = builder.create();
            alertdialog.show();
            dialog.dismiss();
            return true;
        } else {
            return false;
        }
    }

    public void onReceivedError(WebView webview, int i, String s, String s1) {

    }

    @Override
    public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        super.onPageStarted(webview, s, bitmap);
        dialog.forwardButton.setImageDrawable(IconType.UNRIGHT_ARROW.getDrawable(dialog.getContext()));
    }

    @Override
    public void onPageFinished(WebView webview, String s) {
        super.onPageFinished(webview, s);
        Drawable drawable;
        if (webview.canGoBack()) {
            drawable = IconType.LEFT_ARROW.getDrawable(dialog.getContext());
        } else {
            drawable = IconType.UNLEFT_ARROW.getDrawable(dialog.getContext());
        }
        dialog.backButton.setImageDrawable(drawable);
        if (webview.canGoForward()) {
            drawable = IconType.RIGHT_ARROW.getDrawable(dialog.getContext());
        } else {
            drawable = IconType.UNRIGHT_ARROW.getDrawable(dialog.getContext());
        }
        dialog.forwardButton.setImageDrawable(drawable);
    }

}
