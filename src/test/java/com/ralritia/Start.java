/*
 * Captures the home screen to a file. The test starts the app, lets pending work settle, and lays
 * the window out at 720 by 1280 pixels. It then draws the window into a bitmap and saves it as a
 * PNG. Native graphics mode makes drawing produce real pixels.
 */
package com.ralritia;

import java.io.File;
import java.io.FileOutputStream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the replacement servers, then MainActivity under Robolectric as the
 * launcher starts it, past the splash; the screen it shows is written to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends ScreenTest {
    @Test
    public void run() throws Exception {
        start();
        settle();
        View root = activity.getWindow().getDecorView();
        // 720 by 1280 is the w360dp-h640dp screen at xhdpi's factor of two, as configured in
        // ScreenTest.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path is resolved against the working directory.
        File out = new File("target/screen.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Home screen written to " + out.getAbsolutePath());
    }
}
