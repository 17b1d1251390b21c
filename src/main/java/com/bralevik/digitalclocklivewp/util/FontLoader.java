package com.bralevik.digitalclocklivewp.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Each call builds a new Typeface from the asset file; nothing is cached between calls.
 */
public final class FontLoader {
	public static Typeface getTektonFont(final Context cx)
	{
		Typeface font = Typeface.createFromAsset(cx.getAssets(), "fonts/TektonPro.otf");
		return font;
	}
	
	public static Typeface getDigitalFont(final Context cx)
	{
		Typeface font = Typeface.createFromAsset(cx.getAssets(), "fonts/digital7.ttf");
		return font;
	}
}
