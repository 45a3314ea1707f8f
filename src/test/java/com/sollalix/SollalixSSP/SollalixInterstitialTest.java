/*
 * Drives SollalixInterstitial under Robolectric against the test ad server, playing the page's
 * part through its web view client. The tests cover the order of init and load, with arguments and
 * a show call sent either when the data arrives or at once; the overlay that showInsertAd adds and
 * each way of closing it; and what a click does. Test mode is on throughout so that TestHost.sent
 * can read every sent URL from the log.
 */
package com.sollalix.SollalixSSP;

import static com.sollalix.SollalixSSP.TestHost.awaitMain;
import static com.sollalix.SollalixSSP.TestHost.client;
import static com.sollalix.SollalixSSP.TestHost.find;
import static com.sollalix.SollalixSSP.TestHost.lastUrl;
import static com.sollalix.SollalixSSP.TestHost.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sollalix.SollalixSSP.view.AdDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SollalixInterstitialTest {
    /**
     * Prefix of the call that posts the request arguments to the page.
     */
    private static final String ARG = "javascript:yySdkPostInterstitialArg(";
    /**
     * Sent after the arguments to ask the page to show the ad.
     */
    private static final String SHOW = "javascript:yySdkPostInterstitialShow()";
    private final List<String> events = new ArrayList<>();
    private AdServer server;
    private Activity activity;
    private FrameLayout root;
    private SollalixInterstitial interstitial;
    private WebView page;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startAdServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        interstitial = new SollalixInterstitial(activity);
        // Needed by sent(), which reads the sent URLs from verbose log lines.
        interstitial.setTesting(true);
        interstitial.setInterstitialAdListener(new SollalixInterstitialListener() {
            public void onInterstitialLoaded(SollalixInterstitial i) { events.add("loaded"); }
            public void onInterstitialFailed(SollalixInterstitial i, SollalixErrorCode error) { events.add("failed " + error); }
            public void onInterstitialShown(SollalixInterstitial i) { events.add("shown"); }
            public void onInterstitialClicked(SollalixInterstitial i) { events.add("clicked"); }
            public void onInterstitialDismissed(SollalixInterstitial i) { events.add("dismissed"); }
        });
        interstitial.setAccountId("acct-7");
        page = (WebView) interstitial.getChildAt(0);
    }

    @After
    public void tearDown() {
        interstitial.setTesting(false);
        server.stop();
    }

    /**
     * load() is called before the data arrives, so the SDK must hold the request and send
     * arguments and show once the creative is in; the faked showad then marks the ad prepared.
     */
    private void loadAd() throws Exception {
        assertTrue(interstitial.init("demo-interstitial"));
        interstitial.load();
        awaitMain(() -> SHOW.equals(lastUrl(page)));
        client(page).shouldOverrideUrlLoading(page, "sollalix://showad?");
    }

    @Test
    public void loadBeforeTheDataArrivesPostsArgumentsThenShowAndTheShownAdIsPrepared() throws Exception {
        assertFalse(interstitial.isAdPrepared());
        loadAd();
        List<String> sent = sent();
        // adUnitId is the first key of the argument object, and the account id is included.
        assertTrue(sent.get(0), sent.get(0).startsWith(ARG + "{\"adUnitId\":\"demo-interstitial\""));
        assertTrue(sent.get(0).contains("\"accountId\":\"acct-7\""));
        // Exactly two URLs reach the page: the arguments, then the show call.
        assertEquals(Arrays.asList(sent.get(0), SHOW), sent);
        assertTrue(interstitial.isAdPrepared());
        assertEquals(Arrays.asList("loaded"), events);
    }

    @Test
    public void loadAfterTheDataArrivedSendsAtOnce() throws Exception {
        assertTrue(interstitial.init("demo-interstitial"));
        awaitMain(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // The data arriving alone sends nothing to the page until load() is called.
        assertNull(lastUrl(page));
        interstitial.load();
        // With the data already in, load() sends arguments and show synchronously, with no looper
        // idling.
        assertEquals(SHOW, lastUrl(page));
        assertTrue(sent().get(0).startsWith(ARG));
    }

    @Test
    public void badIdsAndServerErrorsAreReportedAsFailures() throws Exception {
        assertFalse(interstitial.init(""));
        assertTrue(interstitial.init("no-such-unit"));
        awaitMain(() -> !events.isEmpty());
        // The server's 404 and its message pass to the listener unchanged.
        assertEquals(Arrays.asList("failed SollalixErrorCode{errorCode=404, errorMsg=no ad unit 'no-such-unit'}"), events);
        assertEquals(1, server.requests.get());
    }

    @Test
    @Config(qualifiers = "w400dp")
    public void showPutsTheAdInAnOverlayOnceReadyAndEachCloseTakesItDown() throws Exception {
        assertTrue(interstitial.init("demo-interstitial"));
        // Before the page reports showad, showInsertAd refuses and adds nothing to the container.
        assertFalse(interstitial.showInsertAd(activity, root));
        assertEquals(0, root.getChildCount());

        loadAd();
        assertTrue(interstitial.showInsertAd(activity, root));
        // The overlay becomes the container's first child and the interstitial's parent; its
        // second child is the close button.
        ViewGroup overlay = (ViewGroup) root.getChildAt(0);
        assertSame(overlay, interstitial.getParent());
        // 90% of a 400 px screen, the 300x250 ratio kept
        assertEquals(360, interstitial.getLayoutParams().width);
        // 400 × 0.9 = 360 px wide, and 360 × 250 / 300 = 300 px high.
        assertEquals(300, interstitial.getLayoutParams().height);
        ImageView close = (ImageView) overlay.getChildAt(1);
        // A non-zero width shows that a real image was decoded for the close button.
        assertTrue(close.getDrawable().getIntrinsicWidth() > 0);
        close.performClick();
        assertEquals(0, root.getChildCount());

        assertTrue(interstitial.showInsertAd(activity, root));
        // Back key down is not consumed and leaves the overlay; key up is consumed and closes it.
        assertFalse(interstitial.onKey(interstitial, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, root.getChildCount());
        assertTrue(interstitial.onKey(interstitial, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(0, root.getChildCount());

        assertTrue(interstitial.showInsertAd(activity, root));
        // A back key delivered to the page closes the overlay too.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, root.getChildCount());

        assertTrue(interstitial.showInsertAd(activity, root));
        interstitial.closeInsertAd();
        assertEquals(0, root.getChildCount());
        // Each of the four closes gives one shown and one dismissed, and loaded appears once, so
        // the ad stays prepared and can be shown again without a reload.
        assertEquals(Arrays.asList("loaded", "shown", "dismissed", "shown", "dismissed", "shown", "dismissed", "shown", "dismissed"), events);
    }

    @Test
    public void clickReportsLoadsTheNextAdClosesTheOverlayAndOpensTheBrowser() throws Exception {
        loadAd();
        assertTrue(interstitial.showInsertAd(activity, root));
        int before = sent().size();
        client(page).shouldOverrideUrlLoading(page, "sollalix://openurl?mode=inapp&link=https://sollalix.example/landing");
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "dismissed"), events);
        // A click uses up the ad: it is no longer prepared, and the next ad's arguments and show
        // call are sent.
        assertFalse(interstitial.isAdPrepared());
        assertTrue(sent().get(before).startsWith(ARG));
        assertEquals(SHOW, lastUrl(page));
        // The click also removes the overlay and opens the landing page in an AdDialog.
        assertEquals(0, root.getChildCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdDialog && dialog.isShowing());
        assertEquals("https://sollalix.example/landing", lastUrl(find(dialog.getWindow().getDecorView(), WebView.class)));
    }
}
