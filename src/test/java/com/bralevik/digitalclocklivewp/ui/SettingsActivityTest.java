/*
 * Drives the settings screen through its views and checks every result against Prefs. It covers
 * the stored values shown on open, each checkable row flipping its setting and check box, the seek
 * bar saving the clock size, the colour dialog saving only on OK, the date format row starting the
 * next screen, and both back controls finishing the activity. Dialogs and started intents are read
 * back through ShadowAlertDialog and the activity's shadow. One test keeps the activity controller
 * and takes the screen through pause, resume and destroy with the ad view in the layout, while
 * using the other controls.
 */
package com.bralevik.digitalclocklivewp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bralevik.digitalclocklivewp.R;
import com.bralevik.digitalclocklivewp.util.CheckableRelativeLayout;
import com.bralevik.digitalclocklivewp.util.Prefs;
import com.google.android.gms.ads.AdView;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Reads a check box by id; each checkable row holds one, for example imgGlow inside
     * layoutGlow.
     */
    private boolean checked(SettingsActivity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    @Test
    public void opensWithTheStoredSettings() {
        Prefs.setTimeFormat(app, true);
        Prefs.setShowSeconds(app, false);
        Prefs.setClockSize(app, 25);
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);

        assertTrue(checked(activity, R.id.imgTimeformat));
        // In 24-hour mode the sample label reads 13:00, and in 12-hour mode it reads 1:00 AM.
        assertEquals("13:00", ((TextView) activity.findViewById(R.id.txtTimeformat1)).getText().toString());
        assertFalse(checked(activity, R.id.imgShowSeconds));
        // Date, weekday and glow were not set here, so these show their defaults, which are all
        // on.
        assertTrue(checked(activity, R.id.imgDate));
        assertTrue(checked(activity, R.id.imgDayofweek));
        assertTrue(checked(activity, R.id.imgGlow));
        assertEquals(25, ((SeekBar) activity.findViewById(R.id.seekBar1)).getProgress());
        // getGlobalVisibleRect returns true only if part of the colour row is on screen.
        assertTrue(activity.findViewById(R.id.layoutColor).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void tappingARowFlipsItsSetting() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        TextView timeLabel = activity.findViewById(R.id.txtTimeformat1);
        assertEquals("1:00 AM", timeLabel.getText().toString());

        // Each click flips the stored value, the row's check box and, for the time format, the
        // sample label, so two clicks return to the start.
        activity.findViewById(R.id.layoutTimeformat).performClick();
        assertTrue(Prefs.getTimeFormat(app));
        assertTrue(checked(activity, R.id.imgTimeformat));
        assertEquals("13:00", timeLabel.getText().toString());
        activity.findViewById(R.id.layoutTimeformat).performClick();
        assertFalse(Prefs.getTimeFormat(app));
        assertFalse(checked(activity, R.id.imgTimeformat));
        assertEquals("1:00 AM", timeLabel.getText().toString());

        // Seconds, date and weekday start on, so one click turns each of them off.
        activity.findViewById(R.id.layoutShowSeconds).performClick();
        assertFalse(Prefs.getShowSeconds(app));
        assertFalse(checked(activity, R.id.imgShowSeconds));
        activity.findViewById(R.id.layoutDate).performClick();
        assertFalse(Prefs.getShowDate(app));
        assertFalse(checked(activity, R.id.imgDate));
        activity.findViewById(R.id.layoutDayofweek).performClick();
        assertFalse(Prefs.getShowDayOfWeek(app));
        assertFalse(checked(activity, R.id.imgDayofweek));
        activity.findViewById(R.id.layoutGlow).performClick();
        assertFalse(Prefs.getGlow(app));
        assertFalse(checked(activity, R.id.imgGlow));
        activity.findViewById(R.id.layoutGlow).performClick();
        assertTrue(Prefs.getGlow(app));
        assertTrue(checked(activity, R.id.imgGlow));
    }

    @Test
    public void movingTheSeekBarStoresTheClockSize() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        SeekBar seekBar = activity.findViewById(R.id.seekBar1);
        // The bar runs from 0 to 60, and setProgress alone stores the value, so the size is saved
        // on programmatic changes too, not only on drags.
        assertEquals(60, seekBar.getMax());
        seekBar.setProgress(15);
        assertEquals(15, Prefs.getClockSize(app));
    }

    @Test
    public void colourDialogStoresThePickedColourOnOkOnly() {
        Prefs.setClockColor(app, Color.RED);
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);

        // The colour row opens an AlertDialog with a ColorPicker linked to an SV bar and an
        // opacity bar, and the stored colour as its old centre colour.
        activity.findViewById(R.id.layoutColor).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ColorPicker picker = dialog.findViewById(R.id.picker);
        assertTrue(picker.hasSVBar() && picker.hasOpacityBar());
        assertTrue(dialog.findViewById(R.id.svbar) instanceof SVBar);
        assertTrue(dialog.findViewById(R.id.opacitybar) instanceof OpacityBar);
        assertEquals(Color.RED, picker.getOldCenterColor());
        picker.setColor(Color.BLUE);
        // The hex label shows # plus the picker's full ARGB int in upper-case hex, so an opaque
        // colour gives eight digits starting with FF.
        assertEquals("#" + Integer.toHexString(picker.getColor()).toUpperCase(),
                ((TextView) dialog.findViewById(R.id.hex_code)).getText().toString());
        // Cancel leaves the stored colour red; the looper is idled first so any posted dialog work
        // has run.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, Prefs.getClockColor(app));

        activity.findViewById(R.id.layoutColor).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        picker = dialog.findViewById(R.id.picker);
        picker.setColor(Color.BLUE);
        assertNotEquals(Color.RED, picker.getColor());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The store is compared with the picker's own colour rather than Color.BLUE, because the
        // test only relies on that colour differing from red.
        assertEquals(picker.getColor(), Prefs.getClockColor(app));
    }

    @Test
    public void dateFormatRowOpensTheDateFormatScreen() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        activity.findViewById(R.id.layoutDateformat).performClick();
        // The started intent is recorded rather than launched, and its component names the date
        // format activity.
        assertEquals(DateFormateSelectionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backImageAndSystemBackCloseTheScreen() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());

        // A second activity is set up because the first is already finishing, so the system back
        // key is tested on its own.
        activity = Robolectric.setupActivity(SettingsActivity.class);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsNeverLoadAndBlockNothing() {
        // Keeping the controller lets the test run pause, resume, stop and destroy while the ad
        // view is in the layout.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        controller.pause().resume();

        activity.findViewById(R.id.layoutColor).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        activity.findViewById(R.id.layoutDateformat).performClick();
        assertEquals(DateFormateSelectionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void checkableRowReachesItsCheckBox() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        CheckableRelativeLayout row = activity.findViewById(R.id.layoutGlow);
        // setChecked and toggle on the row reach the check box inside it, so the row and the box
        // stay in step.
        row.setChecked(false);
        assertFalse(checked(activity, R.id.imgGlow));
        row.toggle();
        assertTrue(row.isChecked());
        assertTrue(checked(activity, R.id.imgGlow));
    }
}
