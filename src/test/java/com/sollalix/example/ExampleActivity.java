/*
 * A host activity that adds a banner to its layout and starts loading both ad kinds in onCreate.
 * It prints every listener callback, and it shows the interstitial over the same layout as soon as
 * it is reported loaded. ExampleRun drives it and reads its fields.
 */
package com.sollalix.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sollalix.SollalixSSP.SollalixBanner;
import com.sollalix.SollalixSSP.SollalixBannerAdListener;
import com.sollalix.SollalixSSP.SollalixErrorCode;
import com.sollalix.SollalixSSP.SollalixInterstitial;
import com.sollalix.SollalixSSP.SollalixInterstitialListener;

/** The example app's side: a banner in its layout, and an interstitial shown over it once loaded. */
public class ExampleActivity extends Activity implements SollalixBannerAdListener, SollalixInterstitialListener {
    /**
     * Package-private so ExampleRun can reach the views.
     */
    FrameLayout layout;
    SollalixBanner banner;
    SollalixInterstitial interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new FrameLayout(this);
        banner = new SollalixBanner(this);
        layout.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);

        // Only the banner gets setTesting, but SollalixLog keeps one static flag, and ExampleRun
        // reads the interstitial's sent URLs from that log.
        banner.setTesting(true);
        banner.setAccountId("example-account");
        banner.setBannerAdListener(this);
        banner.init(this, "demo-banner");

        interstitial = new SollalixInterstitial(this);
        interstitial.setAccountId("example-account");
        interstitial.setInterstitialAdListener(this);
        // load follows init at once, before the data arrives, so the arguments and show call go
        // out when it does.
        interstitial.init("demo-interstitial");
        interstitial.load();
    }

    public void onBannerLoaded(SollalixBanner b) { System.out.println("app: onBannerLoaded"); }
    public void onBannerClicked(SollalixBanner b) { System.out.println("app: onBannerClicked"); }
    public void onBannerFailed(SollalixBanner b, SollalixErrorCode error) { System.out.println("app: onBannerFailed " + error); }

    public void onInterstitialLoaded(SollalixInterstitial i) {
        System.out.println("app: onInterstitialLoaded");
        // Loaded is reported after the page's showad, the first point at which showInsertAd
        // returns true, so the overlay goes up here.
        System.out.println("app: showInsertAd gives " + i.showInsertAd(this, layout));
    }
    public void onInterstitialFailed(SollalixInterstitial i, SollalixErrorCode error) { System.out.println("app: onInterstitialFailed " + error); }
    public void onInterstitialShown(SollalixInterstitial i) { System.out.println("app: onInterstitialShown"); }
    public void onInterstitialClicked(SollalixInterstitial i) { System.out.println("app: onInterstitialClicked"); }
    public void onInterstitialDismissed(SollalixInterstitial i) { System.out.println("app: onInterstitialDismissed"); }
}
