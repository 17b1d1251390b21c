/*
 * Provides one static getter and setter pair per clock setting, each keyed by a fixed string. Each
 * call fetches the SharedPreferences again, and each setter writes with commit(), which saves on
 * the calling thread and returns a success flag that is ignored here. Clock size, color and date
 * format are ints, and the other settings are booleans.
 */
package com.bralevik.digitalclocklivewp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * All settings share one private SharedPreferences file named after the package. Each getter
 * supplies the default used when the key was never written.
 */
public final class Prefs {
	
	/**
	 * Values already saved on a device are found only under these exact strings; renaming a key
	 * makes its getter fall back to the default.
	 */
	private static String showDateKey = "show_date_pref",
			clockSizeKey = "clock_size_pref",
			clockColorKey = "clock_color_pref",
			timeFormatKey = "time_format_pref",
			dateFormatKey = "date_format_pref",
			showSecondsKey = "show_seconds_pref",
			showDayOfWeekKey = "show_dayofweek_pref",
			glowKey = "glow_pref";
	
	public static int getClockColor(final Context cx)
	{
		SharedPreferences settings = cx.getSharedPreferences(cx.getPackageName(), Context.MODE_PRIVATE);
		// With no saved value the clock is green.
		return settings.getInt(clockColorKey, Color.GREEN);
	}
	public static void setClockColor(final Context cx, int color)
	{
		SharedPreferences settings = cx.getSharedPreferences(cx.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putInt(clockColorKey, color).commit();
	}
	
	/**
	 * true means 24-hour time, as the setter's parameter name shows; with no saved value the
	 * result is false, i.e. 12-hour.
	 */
	public static boolean getTimeFormat(final Context cx)
	{
		SharedPreferences settings = cx.getSharedPreferences(cx.getPackageName(), Context.MODE_PRIVATE);
		return settings.getBoolean(timeFormatKey, false);
	}
	public static void setTimeFormat(final Context cx, boolean is24hours)
	{
		SharedPreferences settings = cx.getSharedPreferences(cx.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putBoolean(timeFormatKey, is24hours).commit();
	}
	
	public static int getClockSize(final Context cx)
	{
		SharedPreferences settings = cx.getSharedPreferences(cx.getPackageName(), Context.MODE_PRIVATE);
		// ClockSizeListener stores the raw seek bar progress here, so the value is in the seek
		// bar's range; the default is 60.
		return settings.getInt(clockSizeKey, 60);
	}
	public static void setClockSize(final Context cx, int size)
	{
		SharedPreferences settings = cx.getSharedPreferences(cx.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putInt(clockSizeKey, size).commit();
	}
	
	public static int getDateFormat(final Context cx)
	{
		SharedPreferences settings = cx.getSharedPreferences(cx.getPackageName(), Context.MODE_PRIVATE);
		// The value is a row position in DateFormatAdapter's list, so 0 selects the first format.
		return settings.getInt(dateFormatKey, 0); //format # is 0
	}
	public static void setDateFormat(final Context cx, int format)
	{
		SharedPreferences settings = cx.getSharedPreferences(cx.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putInt(dateFormatKey, format).commit();
	}
	
	public static boolean getShowDate(final Context cx)
	{
		SharedPreferences settings = cx.getSharedPreferences(cx.getPackageName(), Context.MODE_PRIVATE);
		// The date, day of week, seconds and glow switches all default to true, so a fresh install
		// shows all of them.
		return settings.getBoolean(showDateKey, true);
	}
	public static void setShowDate(final Context cx, boolean show)
	{
		SharedPreferences settings = cx.getSharedPreferences(cx.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putBoolean(showDateKey, show).commit();
	}
	
	public static boolean getShowDayOfWeek(final Context cx)
	{
		SharedPreferences settings = cx.getSharedPreferences(cx.getPackageName(), Context.MODE_PRIVATE);
		return settings.getBoolean(showDayOfWeekKey, true);
	}
	public static void setShowDayOfWeek(final Context cx, boolean show)
	{
		SharedPreferences settings = cx.getSharedPreferences(cx.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putBoolean(showDayOfWeekKey, show).commit();
	}
	public static boolean getShowSeconds(final Context cx)
	{
		SharedPreferences settings = cx.getSharedPreferences(cx.getPackageName(), Context.MODE_PRIVATE);
		return settings.getBoolean(showSecondsKey, true);
	}
	public static void setShowSeconds(final Context cx, boolean shows)
	{
		SharedPreferences settings = cx.getSharedPreferences(cx.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putBoolean(showSecondsKey, shows).commit();
	}
	
	public static boolean getGlow(final Context cx)
	{
		SharedPreferences settings = cx.getSharedPreferences(cx.getPackageName(), Context.MODE_PRIVATE);
		return settings.getBoolean(glowKey, true);
	}
	public static void setGlow(final Context cx, boolean glow)
	{
		SharedPreferences settings = cx.getSharedPreferences(cx.getPackageName(), Context.MODE_PRIVATE);
		settings.edit().putBoolean(glowKey, glow).commit();
	}
	
}
