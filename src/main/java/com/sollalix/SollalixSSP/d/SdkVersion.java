/*
 * Wraps an API level so the running device's level can be compared with a named one. current()
 * builds a new instance on each call, and isAtLeast compares the two levels.
 */
package com.sollalix.SollalixSSP.d;

import android.os.Build;

/**
 * An Android API level, to compare the running one with.
 */
public class SdkVersion {
	public static final SdkVersion JELLY_BEAN_MR2 = new SdkVersion(18);
	private final int apiLevel;

	private SdkVersion(int apiLevel) {
		this.apiLevel = apiLevel;
	}

	public static SdkVersion current() {
		return new SdkVersion(Build.VERSION.SDK_INT);
	}

	public boolean isAtLeast(SdkVersion other) {
		// For example, a device on level 17 checked against JELLY_BEAN_MR2 (18) gives false.
		return apiLevel >= other.apiLevel;
	}
}
