package com.Telsalor.dark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** Launches the gallery and waits until its thumbnails are decoded and shown. */
    static Gallery60633 launch() throws InterruptedException {
        Gallery60633 gallery = Robolectric.buildActivity(Gallery60633.class).setup().get();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean shown = recycler.getChildCount() > 0;
            for (int c = 0; c < recycler.getChildCount(); c++) {
                shown &= ((ImageView) recycler.getChildAt(c).findViewById(R.id.thumbnail)).getDrawable() != null;
            }
            if (shown) {
                break;
            }
            Thread.sleep(10);
        }
        return gallery;
    }

    @Test
    public void launchShowsTitleAndOneThumbnailPerPhoto() throws Exception {
        Gallery60633 gallery = launch();
        assertEquals("Dark Wallpapers", gallery.getActionBar().getTitle().toString());
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        assertEquals(3, recycler.getChildCount());
        for (int c = 0; c < 3; c++) {
            assertNotNull(((ImageView) recycler.getChildAt(c).findViewById(R.id.thumbnail)).getDrawable());
        }
    }
}
