/*
 * Builds, through Robolectric, whichever screen the manifest's launch intent names. It lets the
 * main looper run until every grid cell's thumbnail has a drawable, or until 100 rounds of 50 ms
 * have passed. It then prints the screen class, title, cell and column counts and loaded count,
 * and draws the decor view into an ARGB_8888 bitmap written as PNG.
 */
package com.mivorio.dev711415.app801190;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host, not a test: launches the manifest's launcher screen, prints what it
 * shows and saves a picture of its window as target/index-screen.png. The test run leaves it out;
 * run it with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so this follows whatever
        // screen the manifest names rather than a fixed class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        GridView grid = screen.findViewById(R.id.recycler);
        int loaded = 0;
        // Each round idles the looper for 50 ms and then recounts loaded from zero. The loop stops
        // once every child has a drawable. With no children it never runs.
        for (int wait = 0; wait < 100 && loaded < grid.getChildCount(); wait++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            loaded = 0;
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
                    loaded++;
                }
            }
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + ", title: " + screen.getTitle());
        System.out.println("Grid cells: " + grid.getChildCount() + " in " + grid.getNumColumns() + " columns");
        System.out.println("Thumbnails loaded: " + loaded);
        View window = screen.getWindow().getDecorView();
        // The picture takes the window's laid-out size; a width or height of 0 would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, so a target folder must already exist
        // there.
        File file = new File("target/index-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the window: " + file.getAbsolutePath());
    }
}
