/*
 * Shows a vertical list of sample dates, each in a different date layout, and saves the one the
 * user taps through Prefs. onCreate copies the fixed samples into a list and hands it to
 * DateFormatSelectionAdapter. It also passes a callback that stores the tapped value and refreshes
 * the rows. On each resume it loads a fresh interstitial and the banner; onPause and onDestroy
 * pause and release the banner. Both the back arrow and the system back key go through
 * onBackPressed, which first shows the interstitial if it has loaded.
 */
package com.bralevik.digitalclocklivewp.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevik.digitalclocklivewp.R;
import com.bralevik.digitalclocklivewp.adapter.DateFormatSelectionAdapter;
import com.bralevik.digitalclocklivewp.util.FontLoader;
import com.bralevik.digitalclocklivewp.util.Prefs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class DateFormateSelectionActivity extends Activity implements View.OnClickListener {

	public Context context;
	DateFormatSelectionAdapter dateFormatAdapter;
	RecyclerView recyclerView;
	TextView titleText;
	ImageView btnBack;
	private InterstitialAd interstitial;
	private AdView mAdView;

	/**
	 * Thirteen samples that all show the same day, so rows differ only in the order of day, month
	 * and year and in the separator.
	 */
	private final String[] dateformat = { "15 January 2014", "January 15, 2014",
			"15 Jan 2014", "Jan 15, 2014", "01/15/2014", "15/01/2014",
			"2014/01/15", "01-15-2014", "15-01-2014", "2014-01-15",
			"01.15.2014", "15.01.2014", "2014.01.15" };
	ArrayList<String> arrayList = new ArrayList<String>();

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnBack) {
			onBackPressed();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dateformatselectionactivity);
		context = this;

		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.txtActionBarTitle);
		Typeface typeface = FontLoader.getTektonFont(context);
		titleText.setTypeface(typeface);

		// Copied in array order, so list position n holds dateformat[n].
		for (String s : dateformat) {
			arrayList.add(s);
		}

		recyclerView = (RecyclerView) findViewById(R.id.DateList);
		recyclerView.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false));

		dateFormatAdapter = new DateFormatSelectionAdapter(this, arrayList,
				new DateFormatSelectionAdapter.onClickListener() {
					@Override
					public void onClick(int type) {
						// Stores the value the adapter reports, then rebinds every row so each one
						// is drawn again after the saved choice changes.
						Prefs.setDateFormat(context, type);
						dateFormatAdapter.notifyDataSetChanged();
					}
				});
		recyclerView.setAdapter(dateFormatAdapter);
	}

	@Override
	protected void onResume() {
		// A new interstitial is built and loaded on every resume, replacing the previous one;
		// onBackPressed shows it only once isLoaded reports true.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(
				R.string.adInterstitialId));
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("4E4512D38487FFC4E9FC5D7123062FE0").build();
		interstitial.loadAd(adRequest);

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
		// If the ad is still loading it is skipped and the screen closes at once;
		// super.onBackPressed runs in both cases.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
		super.onBackPressed();
	}
}
