/*
 * Test helpers that start the test ad server, run the main looper until a condition holds, and
 * read what the SDK sent to its web views through Robolectric's shadows. Both SDK test classes and
 * ExampleRun share them.
 */
package com.sollalix.SollalixSSP;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLog;

import adserver.AdServer;

/** The host's part in the tests: the ad server stand-in, the main looper, and the page's side. */
public final class TestHost {
    /**
     * The SDK's verbose line for each loaded URL, in SollalixLog's "label: message" form.
     */
    private static final String SENT = "SollalixWebView: web view load url is ";

    /** Starts the stand-in on a free port and points the SDK at it. */
    public static AdServer startAdServer() throws Exception {
        // Port 0 lets the server pick a free port; the units are read from stubs/units, relative
        // to the working directory.
        AdServer server = new AdServer(0, new File("stubs/units"));
        // The tests point the SDK at a server through this property, so it must be set before any
        // init.
        System.setProperty("sollalix.server", server.address());
        return server;
    }

    /** Idles the main looper until the condition holds: the SDK's request thread answers there. */
    public static void awaitMain(Callable<Boolean> condition) throws Exception {
        // Idles the main looper, checks the condition, then sleeps 10 ms, for up to 10 seconds in
        // all, so answers from the SDK's request thread get run.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("timed out waiting on the main looper");
    }

    public static WebViewClient client(WebView page) {
        // The client the SDK installed, so tests can call its callbacks as the page would.
        return shadowOf(page).getWebViewClient();
    }

    /** What the SDK last sent to the page. */
    public static String lastUrl(WebView page) {
        return shadowOf(page).getLastLoadedUrl();
    }

    /** In test mode: every URL the SDK's web views were given, in order. */
    public static List<String> sent() {
        // Works only in test mode, since the lines are verbose; ShadowLog.clear empties the list.
        List<String> urls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SollalixSSP")) {
            if (item.msg.startsWith(SENT)) {
                urls.add(item.msg.substring(SENT.length()));
            }
        }
        return urls;
    }

    /**
     * Depth-first search that checks root itself before its children and returns the first match,
     * or null if there is none.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
