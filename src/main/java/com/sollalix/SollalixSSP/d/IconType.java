/*
 * Names the SDK's bundled PNG images and decodes one into a Drawable on request. Each constant
 * holds a file name that getDrawable resolves against this class's package through the class
 * loader.
 */
package com.sollalix.SollalixSSP.d;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The SDK's images, shipped as PNG files beside this class (the jar has no Android resources).
 */
public enum IconType {
	ICON_CLOSE("icon_close.png"),
	CLOSE("close.png"),
	LEFT_ARROW("left_arrow.png"),
	UNLEFT_ARROW("unleft_arrow.png"),
	RIGHT_ARROW("right_arrow.png"),
	UNRIGHT_ARROW("unright_arrow.png"),
	REFRESH("refresh.png"),
	BACKGROUND("background.png");

	private final String fileName;

	IconType(String fileName) {
		this.fileName = fileName;
	}

	public Drawable getDrawable(Context context) {
		// A relative name resolves against this class's package. Every call decodes a new bitmap,
		// so callers compare icons by pixels, as AdDialogTest does with sameAs.
		return new BitmapDrawable(context.getResources(), IconType.class.getResourceAsStream(fileName));
	}
}
