/*
 * Loads the two bundled typefaces from the app's assets; each call builds a new Typeface from the
 * file instead of reusing one.
 */
package com.bralevik.digitalclocklivewp.util;

import android.content.Context;
import android.graphics.Typeface;

public final class FontLoader {
	public static Typeface getTektonFont(final Context cx)
	{
		return Typeface.createFromAsset(cx.getAssets(), "fonts/TektonPro.otf");
	}
	
	public static Typeface getDigitalFont(final Context cx)
	{
		return Typeface.createFromAsset(cx.getAssets(), "fonts/digital7.ttf");
	}
}
