/*
 * Runs ExampleActivity under Robolectric against the test ad server and prints each step. It waits
 * for both creatives, plays both pages' part (page finished, showad, a banner click), then closes
 * the interstitial and reports whether its overlay is gone. It only prints and asserts nothing.
 */
package com.sollalix.example;

import static com.sollalix.SollalixSSP.TestHost.awaitMain;
import static com.sollalix.SollalixSSP.TestHost.client;
import static com.sollalix.SollalixSSP.TestHost.find;
import static com.sollalix.SollalixSSP.TestHost.lastUrl;
import static com.sollalix.SollalixSSP.TestHost.sent;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.sollalix.SollalixSSP.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import adserver.AdServer;

/**
 * The example's host side, run alone (see README): starts the ad server stand-in and the example
 * Activity under Robolectric, plays the web pages' part, and prints what the SDK sent and did.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        AdServer server = TestHost.startAdServer();
        System.out.println("host: ad server stand-in at " + server.address());
        // setup runs onCreate, which starts both inits and the interstitial's load.
        ExampleActivity app = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        WebView bannerPage = (WebView) app.banner.getChildAt(0);
        WebView interstitialPage = (WebView) app.interstitial.getChildAt(0);
        // Waits until the banner's creative is in and the interstitial's page has been sent
        // something.
        awaitMain(() -> shadowOf(bannerPage).getLastLoadDataWithBaseURL() != null && lastUrl(interstitialPage) != null);
        System.out.println("host: both creatives loaded into their web views");
        // At this point only the interstitial has sent URLs, because the banner posts its
        // arguments only once its page finishes.
        for (String url : sent()) {
            System.out.println("host: interstitial page <- " + url);
        }

        // Finishing the banner page makes the SDK post its arguments.
        client(bannerPage).onPageFinished(bannerPage, "about:blank");
        System.out.println("host: banner page loaded; banner page <- " + lastUrl(bannerPage));
        System.out.println("host: banner page -> sollalix://showad?");
        client(bannerPage).shouldOverrideUrlLoading(bannerPage, "sollalix://showad?");
        System.out.println("host: interstitial page -> sollalix://showad?");
        // The interstitial's showad triggers onInterstitialLoaded, which puts up the overlay.
        client(interstitialPage).shouldOverrideUrlLoading(interstitialPage, "sollalix://showad?");

        System.out.println("host: banner page -> sollalix://openurl?mode=inapp&link=https://sollalix.example/landing");
        // The click reports onBannerClicked, stops the banner's timer and opens an AdDialog on the
        // link.
        client(bannerPage).shouldOverrideUrlLoading(bannerPage, "sollalix://openurl?mode=inapp&link=https://sollalix.example/landing");
        System.out.println("host: banner page <- " + lastUrl(bannerPage));
        WebView browser = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        System.out.println("host: browser shows " + lastUrl(browser));

        // Parent set by the showInsertAd call made in onInterstitialLoaded.
        ViewGroup overlay = (ViewGroup) app.interstitial.getParent();
        System.out.println("host: click on the interstitial's close button");
        // Expects the first ImageView found in the overlay to be the close button.
        find(overlay, ImageView.class).performClick();
        System.out.println("host: interstitial overlay still up: " + (overlay.getParent() != null));
        // Stopped here because the run has no tearDown.
        server.stop();
    }
}
