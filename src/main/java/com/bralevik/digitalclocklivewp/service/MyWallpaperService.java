/*
 * Runs a live wallpaper that redraws a digital clock about twice a second. Each engine posts a
 * runnable to a Handler. drawFrame locks the surface canvas, paints a background bitmap, and draws
 * the time centred on the surface, with optional seconds, AM/PM, date and weekday placed around it
 * and styled from Prefs. It then reposts itself while the engine is visible. Visibility and
 * surface callbacks start, stop and size this loop, and surfaceWidth and surfaceHeight stay zero
 * until onSurfaceChanged runs.
 */
package com.bralevik.digitalclocklivewp.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.bralevik.digitalclocklivewp.R;
import com.bralevik.digitalclocklivewp.util.FontLoader;
import com.bralevik.digitalclocklivewp.util.Prefs;

import java.util.Calendar;

public class MyWallpaperService extends WallpaperService {
    /**
     * Multiplies the 500 ms redraw delay. Because it is static, every engine of the service shares
     * it.
     */
    public static int refreshFactor = 1;
    Context context = this;
    @Override
    public Engine onCreateEngine() {
        return new MyWallpaperEngine(context);
    }

    /**
     * Indexed by Calendar.MONTH, which is zero-based, so 0 is January.
     */
    String[] monthNames = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    String[] monthShortNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sept", "Oct", "Nov", "Dec"};
    /**
     * Indexed by DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1.
     */
    String[] dayNames = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    String[] amPmNames = {"AM", "PM"};

    /**
     * Overwritten on every frame with the stored clock size plus 60. It is then scaled by display
     * density into pixel sizes.
     */
    int textSize = 120;

    /**
     * month is zero-based, so the numeric formats print month+1. An index outside 0 to 12 keeps
     * the initial day-month-year text. Example: day 5 and month 2 give 05/03/year under format 5
     * and year-03-05 under format 9.
     */
    public String formatDate(int day, int month, int year){
        String dateFormatted = day + " " + monthNames[month] + " " + year;//1st option
        switch (Prefs.getDateFormat(context)){
            case 0:
                dateFormatted = day + " " + monthNames[month] + " " + year;
                break;
            case 1:
                dateFormatted = monthNames[month] + " " + day + ", " + year;
                break;
            case 2:
                dateFormatted = day + " " + monthShortNames[month] + " " + year;
                break;
            case 3:
                dateFormatted = monthShortNames[month] + " " + day + ", " + year;
                break;
            case 4:
                dateFormatted = padTwo(month+1) + "/" + padTwo(day) + "/" + year;
                break;
            case 5:
                dateFormatted = padTwo(day) + "/" + padTwo(month+1) + "/" + year;
                break;
            case 6:
                dateFormatted = year + "/" + padTwo(month+1) + "/" + padTwo(day);
                break;
            case 7:
                dateFormatted = padTwo(month+1) + "-" + padTwo(day) + "-" + year;
                break;
            case 8:
                dateFormatted = padTwo(day) + "-" + padTwo(month+1) + "-" + year;
                break;
            case 9:
                dateFormatted = year + "-" + padTwo(month+1) + "-" + padTwo(day);
                break;
            case 10:
                dateFormatted = padTwo(month+1) + "." + padTwo(day) + "." + year;
                break;
            case 11:
                dateFormatted = padTwo(day) + "." + padTwo(month+1) + "." + year;
                break;
            case 12:
                dateFormatted = year + "." + padTwo(month+1) + "." + padTwo(day);
                break;
        }
        return dateFormatted;
    }

    /**
     * Pads only single digits: 7 becomes "07", and 12 stays "12".
     */
    public String padTwo(int value){
        String ret = String.valueOf(value);
        if(value < 10)
            ret = "0" + ret;
        return ret;
    }

    public class MyWallpaperEngine extends Engine {

        /**
         * Created in the constructor, so frames run on the thread that built the engine.
         */
        private final Handler handler;
        private final Runnable runnable;
        private boolean visible;
        private Paint paint;
        private int surfaceWidth;
        private int surfaceHeight;
        private Context context;


        /**
         * The first frame is posted at once and visible starts true, so the loop begins before any
         * visibility callback arrives.
         */
        public MyWallpaperEngine(Context ctx) {
            this.context = ctx;
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    drawFrame();
                }
            };

            paint = new Paint();

            visible = true;

            paint.setAntiAlias(true);
            paint.setTypeface(FontLoader.getDigitalFont(context));


            handler.post(runnable);
        }

        public void drawFrame() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                // lockCanvas can return null when the surface is not ready. The frame is then
                // skipped but still rescheduled below.
                canvas = holder.lockCanvas();

                if (canvas != null) {

                    Paint p = new Paint();
                    Bitmap src = BitmapFactory.decodeResource(getResources(), R.drawable.bg_background);


                    p.setColor(Color.RED);
                    canvas.drawBitmap(src, 0, 0, p);

                    Calendar calendar = Calendar.getInstance();
                    // HOUR runs 0 to 11, so noon and midnight give "00". The 12-hour branch below
                    // replaces that with "12".
                    String hour = padTwo(calendar.get(Calendar.HOUR));
                    String hourOfDay = padTwo(calendar.get(Calendar.HOUR_OF_DAY));
                    String minute = padTwo(calendar.get(Calendar.MINUTE));
                    String second = padTwo(calendar.get(Calendar.SECOND));
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    String dayOfWeek = dayNames[calendar.get(Calendar.DAY_OF_WEEK)-1];
                    String amPm = amPmNames[calendar.get(Calendar.AM_PM)];



                    textSize = Prefs.getClockSize(context) + 60;
                    // Converts the size to pixels by multiplying by density and rounding with
                    // +0.5. Example: clock size 40 gives textSize 100, which is 200 px at density
                    // 2.
                    paint.setTextSize(((int) (textSize * getResources().getDisplayMetrics().density + 0.5f)));
                    paint.setTextAlign(Paint.Align.LEFT);
                    paint.setColor(Prefs.getClockColor(context));
                    if(Prefs.getGlow(context)) {
                        // The glow radius is textSize/10 with integer division. Example: 100 gives
                        // 10, which is 20 px at density 2.
                        paint.setShadowLayer((int) ((textSize / 10) * getResources().getDisplayMetrics().density + 0.5f), 0, 0, Prefs.getClockColor(context));
                    }
                    else{
                        paint.setShadowLayer(0, 0, 0, Prefs.getClockColor(context));
                    }

                    String clockTime = hour + ":" + minute;
                    // A true time format means 24-hour display from HOUR_OF_DAY.
                    if(Prefs.getTimeFormat(context)){
                        clockTime = hourOfDay + ":" + minute;
                    }
                    else{
                        if(hour.equals("00"))
                            hour = "12";
                        clockTime = hour + ":" + minute;
                    }
                    String dateFormatted = formatDate(day, month, year);

                    Rect rect = new Rect();
                    paint.getTextBounds(clockTime, 0, clockTime.length(), rect);
                    // Half the measured width and height are used to centre the clock text on the
                    // surface.
                    int textWidth = Math.abs(rect.width())/2, textHeight = Math.abs(rect.height())/2;

                    // The text starts half its width left of centre, shifted a further 20 px. The
                    // baseline sits half its height below centre, which roughly centres the digits
                    // vertically.
                    canvas.drawText(clockTime, (surfaceWidth/2) - textWidth - 20, (surfaceHeight/2 + textHeight), paint);


                    int smallTextSize = 4;
                    // The date and weekday use a quarter of textSize, truncated by integer
                    // division. Example: 100 gives 25, which is 50 px at density 2.
                    paint.setTextSize(((int) ((textSize / smallTextSize) * getResources().getDisplayMetrics().density + 0.5f)));
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setColor(Prefs.getClockColor(context));
                    // The glow is switched off for the smaller text even when the clock glows.
                    paint.setShadowLayer(0,0,0,Prefs.getClockColor(context));

                    if(Prefs.getShowDate(context)) {
                        // The date baseline goes below the clock baseline by textSize/2.2,
                        // truncated and then scaled.
                        int moveDown = (int) (((int) (textSize / 2.2)) * getResources().getDisplayMetrics().density + 0.5f);

                        canvas.drawText(dateFormatted, surfaceWidth / 2, (surfaceHeight / 2 + textHeight) + moveDown, paint);
                    }

                    if(Prefs.getShowDayOfWeek(context)) {
                        int moveUp = (int) ((textSize / smallTextSize) * getResources().getDisplayMetrics().density + 0.5f);

                        // The weekday goes above the top of the clock digits by the small text
                        // size.
                        canvas.drawText(dayOfWeek, surfaceWidth / 2, (surfaceHeight / 2 - textHeight) - moveUp, paint);
                    }
                    // Seconds and AM/PM use a fifth of textSize.
                    paint.setTextSize(((int) ((textSize / (smallTextSize + 1)) * getResources().getDisplayMetrics().density + 0.5f)));

                    if(Prefs.getShowSeconds(context)){
                        int moveRight = (int) ((textSize / (smallTextSize + 1) + 5) * getResources().getDisplayMetrics().density + 0.5f);
                        // The clock text ends at centre + textWidth - 20, so the seconds start
                        // moveRight pixels past its right edge and share its baseline.
                        canvas.drawText(second, (surfaceWidth/2) + textWidth - 20 + moveRight, (surfaceHeight/2 + textHeight), paint);
                    }
                    if(!Prefs.getTimeFormat(context)) {
                        int moveRight = (int) ((textSize / (smallTextSize + 1) + 5) * getResources().getDisplayMetrics().density + 0.5f);
                        int moveUp = (int) ((textSize / (smallTextSize + 2)) * getResources().getDisplayMetrics().density + 0.5f);

                        // AM/PM uses the same x as the seconds but sits near the top of the
                        // digits, so both can show, stacked.
                        canvas.drawText(amPm, (surfaceWidth / 2) + textWidth - 20 + moveRight, (surfaceHeight / 2 - textHeight) + moveUp, paint);
                    }

                }
            } catch (Throwable e) {
                // A failed frame is skipped; the canvas is still released below and the next
                // frame is scheduled as usual.
            } finally {
                // Done in finally so the canvas is released even when drawing throws.
                try {
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                } catch (IllegalArgumentException e) {

                }
            }

            // Clearing pending posts before reposting keeps at most one frame queued, even when
            // onVisibilityChanged has also posted.
            handler.removeCallbacks(runnable);
            if (visible)
                handler.postDelayed(runnable, 500*refreshFactor);
        }

        @Override
        public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Stored for drawFrame's centring. Before this runs, both values are zero and the text
            // is drawn around the top-left corner.
            surfaceWidth = width;
            surfaceHeight = height;
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public final void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // visible is set to false so that a frame already running does not schedule another.
            visible = false;
            handler.removeCallbacks(runnable);
        }

        @Override
        public final void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                // Draws at once on becoming visible instead of waiting for the next delay.
                handler.post(runnable);
            } else {
                handler.removeCallbacks(runnable);
            }
        }
    }
}
