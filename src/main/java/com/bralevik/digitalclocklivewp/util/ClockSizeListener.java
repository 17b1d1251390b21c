/*
 * Saves the seek bar's progress as the clock size on every change, including changes made in code,
 * because fromUser is ignored; touch start and stop do nothing.
 */
package com.bralevik.digitalclocklivewp.util;

import android.widget.SeekBar;

import com.bralevik.digitalclocklivewp.ui.SettingsActivity;

public final class ClockSizeListener implements SeekBar.OnSeekBarChangeListener {
	final SettingsActivity activity;
	public ClockSizeListener(SettingsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		Prefs.setClockSize(activity.context, progress);
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
