/*
 * Runs the app from its launcher under Robolectric at a 360x640 dp xhdpi screen with native
 * graphics, so views draw real pixels. It starts SplashActivity, then takes the MainActivity that
 * the splash opens. It saves each screen's decor view as a PNG and prints what the backend served.
 */
package com.quavizo.asia.btgame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quavizo.btgame.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README), not a test: the stand-in backend, then the launcher under
 * Robolectric through the splash into MainActivity, with a PNG of each screen under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + backend.base);
        // setup() takes the activity through create, start, resume and visible, so its window
        // exists before the first shot.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        shot(splash, "target/start-1-splash.png");
        waitFor("the splash to move on", splash::isFinishing);
        MainActivity main = follow(splash, MainActivity.class);
        idle(3000);
        shot(main, "target/start-2-main.png");
        System.out.println("requests served: " + backend.served);
    }

    private static void shot(Activity a, String file) throws Exception {
        View v = a.getWindow().getDecorView();
        // The decor view must already be laid out: a zero width or height makes createBitmap
        // throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("showing " + a.getClass().getSimpleName() + ": " + file);
    }
}
