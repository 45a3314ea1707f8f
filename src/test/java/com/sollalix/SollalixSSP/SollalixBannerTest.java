/*
 * Drives SollalixBanner end to end under Robolectric: the test ad server answers init, and the
 * test plays the web page's part by calling the banner web view's client directly. Each test loads
 * a banner, then checks the javascript: URLs the SDK sends to the page, the listener events in
 * order, and the dialogs it opens. The creative's own script never runs, so page-finished, showad,
 * refreshad, openurl and log reports are all faked.
 */
package com.sollalix.SollalixSSP;

import static com.sollalix.SollalixSSP.TestHost.awaitMain;
import static com.sollalix.SollalixSSP.TestHost.client;
import static com.sollalix.SollalixSSP.TestHost.find;
import static com.sollalix.SollalixSSP.TestHost.lastUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sollalix.SollalixSSP.view.AdDialog;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SollalixBannerTest {
    private static final String LANDING = "https://sollalix.example/landing";
    /**
     * Listener callbacks recorded in order; a failure appends the error's toString, so a null
     * error reads "failed null".
     */
    private final List<String> events = new ArrayList<>();
    private AdServer server;
    private Activity activity;
    private SollalixBanner banner;
    /**
     * The banner's first child is its WebView, whose shadow records what the SDK loads into it.
     */
    private WebView page;

    @Before
    public void setUp() throws Exception {
        // Must run before init, because it sets the system property that tells the SDK which
        // server to ask.
        server = TestHost.startAdServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        banner = new SollalixBanner(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        banner.setBannerAdListener(new SollalixBannerAdListener() {
            public void onBannerLoaded(SollalixBanner b) { events.add("loaded"); }
            public void onBannerClicked(SollalixBanner b) { events.add("clicked"); }
            public void onBannerFailed(SollalixBanner b, SollalixErrorCode error) { events.add("failed " + error); }
        });
        // Set before init so that the account id shows up in the posted arguments.
        banner.setAccountId("acct-7");
        page = (WebView) banner.getChildAt(0);
    }

    @After
    public void tearDown() {
        // Test mode is a static flag, so it is cleared here or the next test would log verbosely.
        banner.setTesting(false);
        server.stop();
    }

    /**
     * Runs the full show sequence: init sends a request, the answer arrives on the main looper and
     * the creative is loaded into the page, then the faked page-finished makes the SDK post its
     * arguments, and the faked showad reports that the ad is displayed.
     */
    private void loadBanner() throws Exception {
        assertTrue(banner.init(activity, "demo-banner"));
        // Polls the main looper, because the request thread posts its answer there.
        awaitMain(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        client(page).onPageFinished(page, "about:blank");
        client(page).shouldOverrideUrlLoading(page, "sollalix://showad?");
    }

    @Test
    public void initLoadsTheUnitPostsTheSignedArgumentsAndReportsTheShownAd() throws Exception {
        loadBanner();
        // The banner sets its own height once shown, even though its layout asked for
        // WRAP_CONTENT.
        assertEquals(52, banner.getLayoutParams().height);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("function yySdkPostBannerArg"));
        String sent = lastUrl(page);
        assertTrue(sent, sent.startsWith("javascript:yySdkPostBannerArg({") && sent.endsWith("})"));
        // Strips the call's prefix and the closing parenthesis to leave the JSON argument object.
        JSONObject args = new JSONObject(sent.substring("javascript:yySdkPostBannerArg(".length(), sent.length() - 1));
        assertEquals("demo-banner", args.getString("adUnitId"));
        assertEquals("acct-7", args.getString("accountId"));
        assertEquals("1.0", args.getString("jsv"));
        // 32 characters matches MD5 in hex, the form SignUtil.sign returns in AdRequestHelperTest.
        assertEquals(32, args.getString("sign").length());
        // A showad report alone gives onBannerLoaded; finishing the page reports nothing.
        assertEquals(Arrays.asList("loaded"), events);
    }

    @Test
    public void refreshReloadsAShownBannerAndFocusChangesFlipThePageTimer() throws Exception {
        loadBanner();
        // Losing window focus stops the page's timer; regaining it restarts the timer.
        banner.onWindowFocusChanged(false);
        assertEquals("javascript:yySdkCloseBannerTimer()", lastUrl(page));
        banner.onWindowFocusChanged(true);
        assertEquals("javascript:yySdkPostBannerRestart()", lastUrl(page));
        assertTrue(banner.loadJSMethod("{\"t\":\"it's a \\\"deal\\\"\"}", "f"));
        // Worked example: the JSON {"t":"it's a \"deal\""} is wrapped in single quotes as
        // f('...'), with each ' turned into \' and each backslash doubled, so \" becomes \\" and
        // the plain quotes are left alone.
        assertEquals("javascript:f('{\"t\":\"it\\'s a \\\\\"deal\\\\\"\"}')", lastUrl(page));
        // A refreshad from a shown banner makes the SDK post its arguments again, reloading the
        // ad.
        client(page).shouldOverrideUrlLoading(page, "sollalix://refreshad?");
        assertTrue(lastUrl(page).startsWith("javascript:yySdkPostBannerArg("));

        // hidden: no reload, back to the loaded state, so the next focus change restarts the timer
        banner.setVisibility(View.GONE);
        client(page).shouldOverrideUrlLoading(page, "sollalix://refreshad?");
        assertTrue(lastUrl(page).startsWith("javascript:yySdkPostBannerArg("));
        banner.onWindowFocusChanged(true);
        assertEquals("javascript:yySdkPostBannerRestart()", lastUrl(page));
    }

    @Test
    public void clickStopsTheTimerOpensTheBrowserAndItsDismissalReloads() throws Exception {
        loadBanner();
        // An in-app openurl click must report clicked, stop the banner's timer and open an
        // AdDialog on the link.
        client(page).shouldOverrideUrlLoading(page, "sollalix://openurl?mode=inapp&link=" + LANDING);
        assertEquals(Arrays.asList("loaded", "clicked"), events);
        assertEquals("javascript:yySdkCloseBannerTimer()", lastUrl(page));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdDialog && dialog.isShowing());
        assertEquals(LANDING, lastUrl(find(dialog.getWindow().getDecorView(), WebView.class)));
        // Focus is lost while the dialog is up, as it would be on a device.
        banner.onWindowFocusChanged(false);

        dialog.dismiss();
        // Dismissal finishes after delayed work, so the looper is idled for a second before
        // checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        // Closing the in-app browser reloads the banner with fresh arguments.
        assertTrue(lastUrl(page).startsWith("javascript:yySdkPostBannerArg("));
        // the window's focus coming back leaves the reloaded banner's timer running
        banner.onWindowFocusChanged(true);
        assertTrue(lastUrl(page).startsWith("javascript:yySdkPostBannerArg("));
    }

    @Test
    public void pageErrorIsLoggedDecodedAndReportedWithANullError() throws Exception {
        loadBanner();
        // The part after error/ is percent-decoded for the log, and the failure goes to the
        // listener with a null error.
        client(page).shouldOverrideUrlLoading(page, "sollalix-log://error/x%20is%20not%20defined");
        assertEquals(Arrays.asList("loaded", "failed null"), events);
        assertTrue(ShadowLog.getLogsForTag("SollalixSSP").stream().anyMatch(l -> l.msg.equals("x is not defined")));
    }

    @Test
    public void testModeWritesTheVerboseLinesOnlyWhileOnAndErrorsAlways() throws Exception {
        banner.setTesting(true);
        loadBanner();
        // With test mode on, every URL sent to the page is logged verbosely with the
        // SollalixWebView label.
        assertTrue(verbose().anyMatch(m -> m.startsWith("SollalixWebView: web view load url is javascript:yySdkPostBannerArg(")));
        banner.setTesting(false);
        ShadowLog.clear();
        client(page).shouldOverrideUrlLoading(page, "sollalix://refreshad?");
        // An empty id fails init, which must still log an error after test mode is off.
        assertFalse(banner.init(activity, ""));
        assertEquals(0, verbose().count());
        assertTrue(ShadowLog.getLogsForTag("SollalixSSP").stream().anyMatch(l -> l.type == Log.ERROR));
    }

    private Stream<String> verbose() {
        // Log.INFO is 4, so type < INFO keeps only VERBOSE (2) and DEBUG (3) lines.
        return ShadowLog.getLogsForTag("SollalixSSP").stream().filter(l -> l.type < Log.INFO).map(l -> l.msg);
    }

    @Test
    public void badIdsAndServerErrorsAreReportedAsFailures() throws Exception {
        assertFalse(banner.init(activity, ""));
        // init returns true once the id is non-empty; a missing unit only shows up later as the
        // server's failure.
        assertTrue(banner.init(activity, "no-such-unit"));
        awaitMain(() -> !events.isEmpty());
        assertEquals(Arrays.asList("failed SollalixErrorCode{errorCode=404, errorMsg=no ad unit 'no-such-unit'}"), events);
        // Exactly one request, so the empty id at the start never reached the server.
        assertEquals(1, server.requests.get());

        // Port 0 takes a free port that is closed again when the try block ends, so a connection
        // there is refused and reported with code 1.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("sollalix.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        events.clear();
        assertTrue(banner.init(activity, "demo-banner"));
        awaitMain(() -> !events.isEmpty());
        assertTrue(events.get(0), events.get(0).startsWith("failed SollalixErrorCode{errorCode=1,"));

        // a report with no object is a failed load too, so the next init asks again
        System.setProperty("sollalix.server", server.address());
        events.clear();
        assertTrue(banner.init(activity, "no-such-unit"));
        // An empty Message has a null obj, which BannerHandler reports as a failure with a null
        // error.
        new BannerHandler(banner).dispatchMessage(new Message());
        assertEquals(Arrays.asList("failed null"), events);
        assertTrue(banner.init(activity, "no-such-unit"));
        // Three requests: the first no-such-unit init, the one just before the faked message, and
        // this one, so a failed load doesn't stop the next init from asking again.
        awaitMain(() -> server.requests.get() == 3);
    }
}
