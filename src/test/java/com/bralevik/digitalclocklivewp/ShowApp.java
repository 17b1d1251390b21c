/*
 * Renders the live wallpaper and two settings screens under Robolectric's native graphics and
 * saves each one as a PNG. The wallpaper engine gets a surface holder whose lockCanvas returns a
 * canvas over one fixed bitmap, so drawFrame paints straight into that bitmap. The activities are
 * captured by drawing their window's decor view into a bitmap of the same size. The date format
 * screen is built from the intent the settings screen sends when its date format row is clicked,
 * so the settings activity must be set up first.
 */
package com.bralevik.digitalclocklivewp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.View;

import com.bralevik.digitalclocklivewp.service.MyWallpaperService;
import com.bralevik.digitalclocklivewp.ui.DateFormateSelectionActivity;
import com.bralevik.digitalclocklivewp.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app in its host, Robolectric, and writes what it shows to target/screens/*.png.
 * Run by name (mvn -B test -Dtest=ShowApp); the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class ShowApp {

    /**
     * Creates target/screens under the working directory if needed and writes the bitmap there as
     * PNG; PNG is lossless, so the quality argument of 100 has no effect on it.
     */
    private static void save(Bitmap bitmap, String name) throws IOException {
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Captures what the activity shows at the decor view's laid-out size, so the activity must
     * already be laid out; a zero width or height would make createBitmap throw.
     */
    private static void save(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        save(bitmap, name);
    }

    @Test
    public void show() throws IOException {
        // 720 x 1520 px is the configured 360 x 760 dp screen at xhdpi, whose density is 2.
        final Bitmap screen = Bitmap.createBitmap(720, 1520, Bitmap.Config.ARGB_8888);
        // Every lockCanvas call wraps the same bitmap, so whatever a frame draws ends up in
        // screen.
        final SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(screen);
            }
        };
        MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
        // The engine is an inner class, so it is created on the service instance; overriding
        // getSurfaceHolder makes it draw on the fake holder.
        MyWallpaperService.MyWallpaperEngine engine = service.new MyWallpaperEngine(service) {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return holder;
            }
        };
        // Reports the bitmap's size as the surface size before the single frame is drawn.
        engine.onSurfaceChanged(holder, 0, screen.getWidth(), screen.getHeight());
        engine.drawFrame();
        save(screen, "wallpaper.png");

        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        save(settings, "settings.png");
        // Robolectric records the intent that this click starts instead of launching it, and
        // buildActivity below starts the date format screen from that intent.
        settings.findViewById(R.id.layoutDateformat).performClick();
        save(Robolectric.buildActivity(DateFormateSelectionActivity.class, shadowOf(settings).getNextStartedActivity())
                .setup().get(), "dateformats.png");
    }
}
