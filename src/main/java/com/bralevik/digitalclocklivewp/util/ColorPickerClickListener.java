/*
 * Dialog click handler that stores the picker's current color as the clock color for any button,
 * because which is never checked.
 */
package com.bralevik.digitalclocklivewp.util;

import android.content.DialogInterface;

import com.bralevik.digitalclocklivewp.ui.SettingsActivity;
import com.larswerkman.holocolorpicker.ColorPicker;

public final class ColorPickerClickListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;
	final ColorPicker colorPicker;
	
	public ColorPickerClickListener (SettingsActivity activity, ColorPicker cp)
	{
		this.activity = activity;
		this.colorPicker = cp;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Prefs.setClockColor(activity.context, colorPicker.getColor());
	}
}
