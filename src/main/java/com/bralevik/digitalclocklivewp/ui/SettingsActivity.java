/*
 * Builds the clock settings screen, where each row flips a stored boolean option, opens a color
 * picker dialog or opens the date format list, and a seek bar sets the clock size. onCreate wires
 * every row to the single onClick dispatcher and sets each check box from the value Prefs holds,
 * so the screen starts in step with the stored settings. Each toggle in onClick reads the stored
 * value, then writes its opposite to both the check box and Prefs, keeping the two matched. A new
 * interstitial and banner load on each resume. The interstitial can appear before the color
 * dialog, the date format screen or leaving.
 */
package com.bralevik.digitalclocklivewp.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bralevik.digitalclocklivewp.R;
import com.bralevik.digitalclocklivewp.util.ClockSizeListener;
import com.bralevik.digitalclocklivewp.util.ColorPickerClickListener;
import com.bralevik.digitalclocklivewp.util.CheckableRelativeLayout;
import com.bralevik.digitalclocklivewp.util.FontLoader;
import com.bralevik.digitalclocklivewp.util.Prefs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

public class SettingsActivity extends Activity implements View.OnClickListener {

	/**
	 * Clickable rows; the id of each one selects a branch in onClick.
	 */
	CheckableRelativeLayout layoutSize, layoutColor, layoutDateformat,
			layoutTimeformat, layoutShowSeconds, layoutDate, layoutDayofweek,
			layoutGlow;
	/**
	 * Check marks for the five boolean options, kept equal to their Prefs values by onCreate and
	 * onClick.
	 */
	CheckBox imgTimeformat, imgShowSeconds, imgDate, imgDayofweek, imgGlow;
	ImageView btnBack;
	SeekBar sizeSeekBar;
	/**
	 * Set to this activity in onCreate and used as the Context for every Prefs call, including
	 * those made from listeners.
	 */
	public Context context;
	/**
	 * Sample time showing which time format is stored: "13:00" when Prefs.getTimeFormat is true,
	 * "1:00 AM" when false.
	 */
	TextView txtTimeformat1;
	private InterstitialAd interstitial;
	private AdView mAdView;

	/**
	 * The back and color rows are handled by the if chain; every other row falls to the switch on
	 * the same id, and an id with no case there does nothing.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnBack) {
			onBackPressed();
		} else if (id == R.id.layoutColor) {
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
			// Inflated with no parent because AlertDialog.Builder.setView attaches it to the
			// dialog.
			View dialogView = getLayoutInflater().inflate(
					R.layout.color_picker_dialog, null);
			if (dialogView != null) {
				final ColorPicker picker = (ColorPicker) dialogView
						.findViewById(R.id.picker);
				OpacityBar opacityBar = (OpacityBar) dialogView
						.findViewById(R.id.opacitybar);
				final TextView codeText = (TextView) dialogView
						.findViewById(R.id.hex_code);
				SVBar svBar = (SVBar) dialogView.findViewById(R.id.svbar);
				// The SV and opacity bars are linked to the picker in both directions, and each
				// bar starts at the picker's current color.
				picker.addSVBar(svBar);
				svBar.setColorPicker(picker);
				svBar.setColor(picker.getColor());
				picker.addOpacityBar(opacityBar);
				opacityBar.setColorPicker(picker);
				opacityBar.setColor(picker.getColor());
				// The stored clock color fills the old-color half of the center, so the user can
				// compare it with the new choice.
				picker.setOldCenterColor(Prefs.getClockColor(context));
				picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
					@Override
					public void onColorChanged(int color) {
						// This shows the ARGB value as eight hex digits: opaque red 0xFFFF0000
						// gives "#FFFF0000", and 0x0A000000 gives "#0A000000".
						String hexcode = String.format("%08X", color);
						codeText.setText(String.format("#%s", hexcode));
					}
				});

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setView(dialogView);
				builder.setTitle("Choose your color");
				builder.setCancelable(true);
				builder.setNegativeButton("Cancel", null);
				// OK passes this activity and the picker to ColorPickerClickListener; Cancel has
				// no listener and only dismisses the dialog.
				builder.setPositiveButton("OK", new ColorPickerClickListener(
						this, picker));
				builder.create().show();
			}
		} else {
			switch (v.getId()) {
			case R.id.layoutTimeformat:
				// Example: when true is stored, the box is checked and shows 13:00; a tap unchecks
				// it, shows 1:00 AM and stores false, and the next tap restores all three.
				if (Prefs.getTimeFormat(context)) {
					imgTimeformat.setChecked(false);
					txtTimeformat1.setText("1:00 AM");
					Prefs.setTimeFormat(context, false);
				} else {
					imgTimeformat.setChecked(true);
					txtTimeformat1.setText("13:00");
					Prefs.setTimeFormat(context, true);
				}
				break;
			case R.id.layoutShowSeconds:
				if (Prefs.getShowSeconds(context)) {
					imgShowSeconds.setChecked(false);
					Prefs.setShowSeconds(context, false);
				} else {
					imgShowSeconds.setChecked(true);
					Prefs.setShowSeconds(context, true);
				}
				break;
			case R.id.layoutDate:
				if (Prefs.getShowDate(context)) {
					imgDate.setChecked(false);
					Prefs.setShowDate(context, false);
				} else {
					imgDate.setChecked(true);
					Prefs.setShowDate(context, true);
				}
				break;
			case R.id.layoutDayofweek:
				if (Prefs.getShowDayOfWeek(context)) {
					imgDayofweek.setChecked(false);
					Prefs.setShowDayOfWeek(context, false);
				} else {
					imgDayofweek.setChecked(true);
					Prefs.setShowDayOfWeek(context, true);
				}
				break;
			case R.id.layoutGlow:
				if (Prefs.getGlow(context)) {
					imgGlow.setChecked(false);
					Prefs.setGlow(context, false);
				} else {
					imgGlow.setChecked(true);
					Prefs.setGlow(context, true);
				}
				break;
			// Opens DateFormateSelectionActivity; the stored date format is chosen there, not
			// here.
			case R.id.layoutDateformat:
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
				Intent i = new Intent(this, DateFormateSelectionActivity.class);
				startActivity(i);
				break;
			}
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingsactivity);
		context = this;
		btnBack = (ImageView) findViewById(R.id.btnBack);
		layoutColor = (CheckableRelativeLayout) findViewById(R.id.layoutColor);
		layoutSize = (CheckableRelativeLayout) findViewById(R.id.layoutSize);
		layoutDateformat = (CheckableRelativeLayout) findViewById(R.id.layoutDateformat);
		layoutTimeformat = (CheckableRelativeLayout) findViewById(R.id.layoutTimeformat);
		layoutShowSeconds = (CheckableRelativeLayout) findViewById(R.id.layoutShowSeconds);
		layoutDate = (CheckableRelativeLayout) findViewById(R.id.layoutDate);
		layoutDayofweek = (CheckableRelativeLayout) findViewById(R.id.layoutDayofweek);
		layoutGlow = (CheckableRelativeLayout) findViewById(R.id.layoutGlow);
		btnBack.setOnClickListener(this);
		layoutColor.setOnClickListener(this);
		layoutSize.setOnClickListener(this);
		layoutDateformat.setOnClickListener(this);
		layoutTimeformat.setOnClickListener(this);
		layoutShowSeconds.setOnClickListener(this);
		layoutDate.setOnClickListener(this);
		layoutDayofweek.setOnClickListener(this);
		layoutGlow.setOnClickListener(this);

		imgTimeformat = (CheckBox) findViewById(R.id.imgTimeformat);
		imgShowSeconds = (CheckBox) findViewById(R.id.imgShowSeconds);
		imgDate = (CheckBox) findViewById(R.id.imgDate);
		imgDayofweek = (CheckBox) findViewById(R.id.imgDayofweek);
		imgGlow = (CheckBox) findViewById(R.id.imgGlow);
		txtTimeformat1 = (TextView) findViewById(R.id.txtTimeformat1);
		// Each box starts from the stored value so it matches before the first tap, which onClick
		// relies on because it flips box and value together.
		if (Prefs.getTimeFormat(context)) {
			imgTimeformat.setChecked(true);
			txtTimeformat1.setText("13:00");
		} else {
			imgTimeformat.setChecked(false);
			txtTimeformat1.setText("1:00 AM");
		}
		if (Prefs.getShowSeconds(context)) {
			imgShowSeconds.setChecked(true);
		} else {
			imgShowSeconds.setChecked(false);
		}
		if (Prefs.getShowDate(context)) {
			imgDate.setChecked(true);
		} else {
			imgDate.setChecked(false);
		}
		if (Prefs.getShowDayOfWeek(context)) {
			imgDayofweek.setChecked(true);
		} else {
			imgDayofweek.setChecked(false);
		}
		if (Prefs.getGlow(context)) {
			imgGlow.setChecked(true);
		} else {
			imgGlow.setChecked(false);
		}

		// Set fonts
		Typeface typeface = FontLoader.getTektonFont(context);
		((TextView) findViewById(R.id.txtActionBarTitle)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtColor)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtColor1)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtSize)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtSize1)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtSmall)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtLarge)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtShowSeconds)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtShowSeconds1)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtDate)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtDate1)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtDayofweek)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtDayofweek1)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtGlow)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtGlow1)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtDateformat)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtDateformat1)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtTimeformat)).setTypeface(typeface);
		txtTimeformat1.setTypeface(typeface);

		// Clock size seek bar
		sizeSeekBar = (SeekBar) findViewById(R.id.seekBar1);
		// Range becomes 0 to 60; changes go to ClockSizeListener, which is given this activity.
		sizeSeekBar.setProgress(Prefs.getClockSize(context));
		sizeSeekBar.setMax(60);
		sizeSeekBar.setOnSeekBarChangeListener(new ClockSizeListener(this));
	}

	@Override
	protected void onResume() {
		// Rebuilt and reloaded on every resume, so onClick and onBackPressed show an ad only after
		// the current load has finished.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(
				R.string.adInterstitialId));
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("4E4512D38487FFC4E9FC5D7123062FE0").build();
		interstitial.loadAd(adRequest);

		// The banner is looked up and loaded on each resume; onPause pauses it and onDestroy
		// releases it.
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder()
				.addTestDevice("4E4512D38487FFC4E9FC5D7123062FE0").build();
		mAdView.loadAd(adRequest1);

		super.onResume();
	}

	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// A loaded interstitial is shown, then super.onBackPressed closes the screen either way.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
		super.onBackPressed();
	}
}
