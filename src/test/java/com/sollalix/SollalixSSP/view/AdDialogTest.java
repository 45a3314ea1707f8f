/*
 * Checks AdDialog, the in-app browser: its toolbar arrows follow the web view's history, and its
 * buttons call goBack, goForward and reload on the web view. The title follows load progress, and
 * close dismisses after a delay. Apk links are held back behind a confirm prompt whose positive
 * button hands the link to the system.
 */
package com.sollalix.SollalixSSP.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.sollalix.SollalixSSP.d.IconType;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {
    private static final String URL = "https://sollalix.example/landing";
    private Activity activity;
    private AdDialog dialog;
    /**
     * Shadow of the dialog's web view, used to fake history and to read the calls made on it.
     */
    private ShadowWebView web;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new AdDialog(activity, URL);
        dialog.show();
        web = shadowOf(dialog.webView);
    }

    private void assertIcon(IconType expected, ImageButton button) {
        // Each getDrawable decodes a new bitmap, so icons are compared by pixels with sameAs, not
        // by identity.
        Bitmap shown = ((BitmapDrawable) button.getDrawable()).getBitmap();
        assertTrue(expected.name(), shown.sameAs(((BitmapDrawable) expected.getDrawable(activity)).getBitmap()));
    }

    @Test
    public void toolbarShowsTheArrowsStateActsOnTheWebViewAndCloseSlidesOut() {
        // Showing the dialog loads its URL.
        assertEquals(URL, web.getLastLoadedUrl());
        web.getWebViewClient().onPageStarted(dialog.webView, URL, null);
        web.getWebViewClient().onPageFinished(dialog.webView, URL);
        assertIcon(IconType.UNLEFT_ARROW, dialog.backButton);
        // With no history to move through, both arrows show their disabled images.
        assertIcon(IconType.UNRIGHT_ARROW, dialog.forwardButton);

        web.pushEntryToHistory(URL);
        web.pushEntryToHistory(URL + "/next");
        web.getWebViewClient().onPageFinished(dialog.webView, URL + "/next");
        // Two history entries make going back possible, so the back arrow turns active after the
        // page finishes.
        assertIcon(IconType.LEFT_ARROW, dialog.backButton);
        dialog.backButton.performClick();
        assertEquals(1, web.getGoBackInvocations());
        web.getWebViewClient().onPageFinished(dialog.webView, URL);
        // After going back, a forward entry exists, so the forward arrow turns active.
        assertIcon(IconType.RIGHT_ARROW, dialog.forwardButton);
        dialog.forwardButton.performClick();
        assertEquals(1, web.getGoForwardInvocations());
        // The toolbar holds the arrows, with refresh at index 2 and close at index 3.
        ViewGroup toolbar = (ViewGroup) dialog.backButton.getParent();
        toolbar.getChildAt(2).performClick();
        assertEquals(1, web.getReloadInvocations());

        web.getWebChromeClient().onProgressChanged(dialog.webView, 40);
        // Below 100% the title reads Loading...; at 100% it becomes the page's URL.
        assertEquals("Loading...", shadowOf(dialog).getTitle());
        web.getWebChromeClient().onProgressChanged(dialog.webView, 100);
        assertEquals(dialog.webView.getUrl(), shadowOf(dialog).getTitle());

        toolbar.getChildAt(3).performClick();
        // Close doesn't dismiss at once: the dialog is still showing until delayed work runs.
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void apkLinkAsksFirstConfirmHandsItToTheSystemAndCancelOnlyCloses() {
        // Ordinary links return false, so the web view loads them itself.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(dialog.webView, URL + "/page"));

        String apk = "https://sollalix.example/app.apk";
        // An apk link is held back (true) and a confirm prompt opens instead.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(dialog.webView, apk));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(apk, started.getDataString());
        // Confirming starts an ACTION_VIEW intent for the apk and closes the in-app browser.
        assertFalse(dialog.isShowing());

        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(dialog.webView, apk));
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        // Cancel closes only the prompt and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
