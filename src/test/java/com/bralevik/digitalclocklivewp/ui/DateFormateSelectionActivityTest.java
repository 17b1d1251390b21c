/*
 * Checks the date format screen: its list of 13 sample dates, the check mark that follows the
 * stored index, and that the wallpaper's formatDate prints the same text as the row with the same
 * index. The screen is configured 2000 dp tall so the RecyclerView lays out all 13 rows, because
 * findViewHolderForAdapterPosition only returns holders for rows that are laid out. The row
 * helpers idle the main looper first, so pending layout and rebinding finish before a row is read.
 */
package com.bralevik.digitalclocklivewp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bralevik.digitalclocklivewp.R;
import com.bralevik.digitalclocklivewp.service.MyWallpaperService;
import com.bralevik.digitalclocklivewp.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DateFormateSelectionActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Returns the bound row view at an adapter position; a row that is not laid out has no holder,
     * and this would throw.
     */
    private View row(DateFormateSelectionActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.DateList);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String sample(View row) {
        return ((TextView) row.findViewById(R.id.textItem)).getText().toString();
    }

    private boolean checked(View row) {
        return ((CheckBox) row.findViewById(R.id.imageItem)).isChecked();
    }

    @Test
    public void listsTheSamplesWithTheStoredOneChecked() {
        Prefs.setDateFormat(app, 3);
        DateFormateSelectionActivity activity = Robolectric.setupActivity(DateFormateSelectionActivity.class);
        RecyclerView list = activity.findViewById(R.id.DateList);
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("15 January 2014", sample(row(activity, 0)));
        assertEquals("2014.01.15", sample(row(activity, 12)));
        for (int i = 0; i < 13; i++) {
            assertEquals("row " + i, i == 3, checked(row(activity, i)));
        }
    }

    @Test
    public void wallpaperDrawsEachRowsSampleForItsIndex() {
        DateFormateSelectionActivity activity = Robolectric.setupActivity(DateFormateSelectionActivity.class);
        MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
        for (int i = 0; i < 13; i++) {
            Prefs.setDateFormat(app, i);
            // formatDate takes the day, then a zero-based month where 0 is January, then the year;
            // each index from 0 to 12 must print the same text as its row.
            assertEquals(sample(row(activity, i)), service.formatDate(15, 0, 2014));
        }
        // Indexes outside 0 to 12, here 13 and -1, fall back to the text of index 0.
        Prefs.setDateFormat(app, 13);
        assertEquals("15 January 2014", service.formatDate(15, 0, 2014));
        Prefs.setDateFormat(app, -1);
        assertEquals("15 January 2014", service.formatDate(15, 0, 2014));
    }

    @Test
    public void tappingARowStoresItAndMovesTheCheck() {
        DateFormateSelectionActivity activity = Robolectric.setupActivity(DateFormateSelectionActivity.class);
        // With nothing stored in this test, row 0 is the checked one.
        assertTrue(checked(row(activity, 0)));
        // Clicking a row stores its position, and after the next bind only that row is checked.
        row(activity, 11).performClick();
        assertEquals(11, Prefs.getDateFormat(app));
        assertTrue(checked(row(activity, 11)));
        assertFalse(checked(row(activity, 0)));

        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
