/*
 * Tests DateFormatAdapter on its own in a bare ListView with three sample strings. Rows show their
 * strings, the row at the stored index is checked, and clicking a row's rl_home view stores that
 * row's position in Prefs and rebinds the rows so the check moves. The main looper is idled after
 * setting the content and after the click, so the list has laid out its children before they are
 * read.
 */
package com.bralevik.digitalclocklivewp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevik.digitalclocklivewp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DateFormatAdapterTest {

    @Test
    public void tappingARowStoresItsPositionAndRechecks() {
        // A plain Activity hosts the list, so nothing from the app's own screens is involved.
        Activity activity = Robolectric.setupActivity(Activity.class);
        ListView list = new ListView(activity);
        list.setAdapter(new DateFormatAdapter(activity,
                new ArrayList<>(Arrays.asList("15 January 2014", "January 15, 2014", "15 Jan 2014"))));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("January 15, 2014", ((TextView) list.getChildAt(1).findViewById(R.id.textItem)).getText());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.imageItem)).isChecked());

        // The click goes to the rl_home view inside row 2, not to the ListView's item click.
        list.getChildAt(2).findViewById(R.id.rl_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 becomes the stored date format index, the same value the wallpaper's
        // formatDate reads.
        assertEquals(2, Prefs.getDateFormat(activity));
        // The rows are bound again, now from recycled views.
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.imageItem)).isChecked());
        assertTrue(((CheckBox) list.getChildAt(2).findViewById(R.id.imageItem)).isChecked());
    }
}
