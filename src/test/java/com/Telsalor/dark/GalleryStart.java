/*
 * Manual run that launches the gallery the way GalleryTest does, prints what the screen shows and
 * draws the window into a PNG. It asserts nothing.
 */
package com.Telsalor.dark;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in Robolectric, outside the test run (README): launches the gallery on a
 * phone-sized screen, prints its title and thumbnails, and writes target/screenshots/gallery.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GalleryStart {

    @Test
    public void start() throws Exception {
        // launch waits for decoded thumbnails, so the screenshot does not catch empty cells.
        Gallery60633 gallery = GalleryTest.launch();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        System.out.println("title: " + gallery.getActionBar().getTitle());
        System.out.println("thumbnails: " + recycler.getChildCount());
        String[] photos = gallery.getResources().getStringArray(R.array.Gallery60633_photo_index_files);
        for (String photo : photos) {
            System.out.println("  " + photo);
        }

        View decor = gallery.getWindow().getDecorView();
        // The qualifiers make a 360×640 dp screen at density 2, so about 720×1280 pixels; the
        // bitmap takes the decor view's own laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/gallery.png");
        // The path is relative to the working directory, and mkdirs creates any missing folders.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
