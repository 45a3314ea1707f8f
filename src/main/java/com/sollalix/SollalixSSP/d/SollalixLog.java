/*
 * Writes the SDK's log lines under one tag. Errors and info always go out; verbose and debug lines
 * go out only while the static isTesting flag is set.
 */
package com.sollalix.SollalixSSP.d;

import android.util.Log;

/**
 * SDK log: errors and info always, verbose lines only in test mode (setTesting).
 */
public class SollalixLog {
	private static final String TAG = "SollalixSSP";
	/**
	 * Static, so one setting covers every SDK object in the process; the tests reset it in
	 * tearDown so it doesn't leak into the next test.
	 */
	public static boolean isTesting = false;

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void log(String where, String msg) {
		if (isTesting) {
			// Prefixes the caller's label, giving lines such as "SollalixWebView: web view load
			// url is ...", which TestHost.sent parses.
			Log.v(TAG, where + ": " + msg);
		}
	}

	public static void debug(String where, String msg) {
		if (isTesting) {
			Log.d(TAG, where + ": " + msg);
		}
	}
}
