/*
 * Tests the wallpaper engine by giving it a surface holder whose canvas records each drawBitmap as
 * the bitmap's width and each drawText as one string of text, x, size, colour, shadow radius and
 * font family. The assertions compare that recorded list with the stored settings. frames counts
 * lockCanvas calls, and the main looper is advanced by hand to check when frames are drawn. Both
 * tests change global state, the default time zone and the static
 * MyWallpaperService.refreshFactor, and restore puts both back after every test.
 */
package com.bralevik.digitalclocklivewp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.bralevik.digitalclocklivewp.util.Prefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MyWallpaperServiceTest {

    /** What the engine drew on the canvas: the bitmaps' widths and each text with its paint. */
    private final List<Object> drawn = new ArrayList<>();
    /**
     * Count of lockCanvas calls; each frame that locks the surface adds one.
     */
    private int frames;
    /**
     * Default zone as it was before any test changed it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** Plays the host: a surface whose canvas notes what is drawn on it. */
    private final SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
        @Override
        public Canvas lockCanvas() {
            frames++;
            // A fresh 1080x1920 bitmap for every lock; only the two overridden calls are recorded,
            // and other drawing reaches the bitmap unrecorded.
            return new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                    drawn.add(bitmap.getWidth());
                }

                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    drawn.add(text + " x=" + x + " size=" + paint.getTextSize() + " color=" + paint.getColor()
                            + " glow=" + shadowOf(paint).getShadowRadius() + " font="
                            + shadowOf(paint.getTypeface()).getFontDescription().getFamilyName());
                }
            };
        }
    };

    /**
     * Sets up the service, binds an engine to the recording holder and reports a 1080x1920 surface
     * to it.
     */
    private MyWallpaperService.MyWallpaperEngine startEngine() {
        MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
        MyWallpaperService.MyWallpaperEngine engine = service.new MyWallpaperEngine(service) {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return holder;
            }
        };
        engine.onSurfaceChanged(holder, 0, 1080, 1920);
        return engine;
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        // refreshFactor is static, so a value left over from one test would change the timing in
        // the next.
        MyWallpaperService.refreshFactor = 1;
    }

    @Test
    public void drawsTheClockFaceFromTheSettings() {
        // A zone in which it is now about half past midnight, when 12-hour mode shows 12.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Minute offset that makes local time 00:30 now. At 14:10 UTC it is 30 - 840 - 10 = -820,
        // which is below -720, so 1440 is added to give +620, and 14:10 plus 10 h 20 min is again
        // 00:30. The result stays within -720 to +719.
        int offset = 30 - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE);
        TimeZone.setDefault(new SimpleTimeZone((offset < -720 ? offset + 1440 : offset) * 60000, "test"));
        Calendar now = Calendar.getInstance();
        // English weekday and ISO date in the test zone; the test expects date format 9 to draw
        // yyyy-MM-dd.
        String weekday = new java.text.SimpleDateFormat("EEEE", java.util.Locale.US).format(now.getTime());
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd").format(now.getTime());
        Context context = RuntimeEnvironment.getApplication();
        // Sizes are checked in pixels, with each dp value times density rounded half up.
        float density = context.getResources().getDisplayMetrics().density;
        Prefs.setClockColor(context, Color.RED);
        Prefs.setClockSize(context, 40);
        Prefs.setDateFormat(context, 9);
        MyWallpaperService.MyWallpaperEngine engine = startEngine();

        engine.drawFrame();
        String colour = " color=" + Color.RED + " glow=";
        String[] lines = drawn.stream().map(String::valueOf).toArray(String[]::new);
        // In order, the calls are one bitmap 1440 px wide, the hours and minutes, the date, the
        // weekday, a two-digit field at 20 dp, and the AM mark.
        assertEquals(6, lines.length);
        assertEquals("1440", lines[0]);
        // At 00:30 the 12-hour clock must read 12, drawn at 100 dp in the stored red with a 10 dp
        // glow radius and the digital7 font; x is left open.
        assertTrue(lines[1], lines[1].matches("12:\\d\\d x=\\S+ size=" + (int) (100 * density + 0.5f) + ".0"
                + colour + (int) (10 * density + 0.5f) + ".0 font=fonts/digital7.ttf"));
        // Date and weekday are drawn at x=540, half the 1080 px width, and the date has a shadow
        // radius of 0.0.
        assertTrue(lines[2], lines[2].startsWith(date + " x=540.0 size=" + (int) (25 * density + 0.5f) + ".0" + colour + "0.0"));
        assertTrue(lines[3], lines[3].startsWith(weekday + " x=540.0"));
        assertTrue(lines[4], lines[4].matches("\\d\\d x=\\S+ size=" + (int) (20 * density + 0.5f) + ".0 .*"));
        assertTrue(lines[5], lines[5].startsWith("AM x="));

        // With 24-hour mode on and glow, seconds, date and weekday off, only the bitmap and the
        // time remain, and 00:30 then reads 00 with radius 0.
        Prefs.setTimeFormat(context, true);
        Prefs.setGlow(context, false);
        Prefs.setShowSeconds(context, false);
        Prefs.setShowDate(context, false);
        Prefs.setShowDayOfWeek(context, false);
        drawn.clear();
        engine.drawFrame();
        assertEquals(2, drawn.size());
        assertTrue(drawn.get(1).toString(), drawn.get(1).toString().matches("00:\\d\\d .* glow=0.0 .*"));
    }

    @Test
    public void redrawsEveryHalfSecondWhileVisible() {
        MyWallpaperService.MyWallpaperEngine engine = startEngine();
        // Runs the frame that starting the engine queued, which is the first lockCanvas.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, frames);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, frames);
        // The frame already queued still runs after the old 500 ms, but the one it queues next
        // waits longer, so two more 500 ms steps add only one frame.
        MyWallpaperService.refreshFactor = 2;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(3, frames);

        // Hidden or destroyed, a frame still drawn schedules no other.
        engine.onVisibilityChanged(false);
        // A direct drawFrame still locks and draws while hidden, but nothing follows it in the
        // next 5 s.
        engine.drawFrame();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(4, frames);
        engine.onVisibilityChanged(true);
        // Turning visible again draws one frame once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, frames);
        // After the surface is destroyed a direct drawFrame still draws, and again no later frame
        // is scheduled.
        engine.onSurfaceDestroyed(holder);
        engine.drawFrame();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(6, frames);
    }
}
