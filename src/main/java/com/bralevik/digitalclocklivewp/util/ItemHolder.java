/*
 * Package-private holder for a text view and an image view, both starting null.
 */
package com.bralevik.digitalclocklivewp.util;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
	TextView textView;
	ImageView imageView;
	public ItemHolder()
	{
		textView = null;
		imageView = null;
	}
}
