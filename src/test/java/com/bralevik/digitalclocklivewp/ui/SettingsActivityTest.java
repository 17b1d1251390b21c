package com.bralevik.digitalclocklivewp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bralevik.digitalclocklivewp.R;
import com.bralevik.digitalclocklivewp.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void opensWithTheStoredSettings() {
        Prefs.setTimeFormat(RuntimeEnvironment.getApplication(), true);
        Prefs.setShowSeconds(RuntimeEnvironment.getApplication(), false);
        Prefs.setClockSize(RuntimeEnvironment.getApplication(), 25);
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);

        assertTrue(((CheckBox) activity.findViewById(R.id.imgTimeformat)).isChecked());
        assertEquals("13:00", ((TextView) activity.findViewById(R.id.txtTimeformat1)).getText().toString());
        assertFalse(((CheckBox) activity.findViewById(R.id.imgShowSeconds)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.imgDate)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.imgDayofweek)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.imgGlow)).isChecked());
        assertEquals(25, ((SeekBar) activity.findViewById(R.id.seekBar1)).getProgress());
    }
}
