/*
 * Robolectric tests that drive the gallery screen: launch, tapping a thumbnail into the detail
 * screen and back, sharing through the context menu and provider, and a store menu entry. launch
 * and chooseFromContextMenu are shared helpers, and GalleryStart also uses launch. Every step that
 * starts asynchronous work idles the main looper so posted results arrive.
 */
package com.Telsalor.dark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /** Launches the gallery and waits until its thumbnails are decoded and shown. */
    static Gallery60633 launch() throws InterruptedException {
        // setup() runs create, start and resume and makes the activity visible, so the recycler is
        // laid out.
        Gallery60633 gallery = Robolectric.buildActivity(Gallery60633.class).setup().get();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // Up to 200 rounds of idling plus 10 ms sleeps, about two seconds, give the background
        // decodes time. It returns even on timeout and lets the assertions fail.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean shown = recycler.getChildCount() > 0;
            for (int c = 0; c < recycler.getChildCount(); c++) {
                // Every visible cell needs a drawable, and an empty recycler never counts as
                // shown.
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

    /** Long-presses the thumbnail at position and chooses the context menu entry titled title. */
    static void chooseFromContextMenu(Gallery60633 gallery, int position, int title) {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // The long press opens the context menu, which Robolectric shows as the AlertDialog
        // fetched next.
        recycler.getChildAt(position).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView list = menu.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Entries are matched by title text, so the caller passes a string resource id, not a
            // menu item id.
            if (gallery.getString(title).equals(((MenuItem) list.getItemAtPosition(i)).getTitle().toString())) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        // Idling again delivers whatever the chosen entry started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapOpensThePhotoAndUpGoesBack() throws Exception {
        Gallery60633 gallery = launch();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        recycler.getChildAt(1).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery60633_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));
        // The tap must go through AdHelper, leave an Interstitial installed and end with it ready
        // for the next start.
        assertTrue(AdHelper.interstitial instanceof AdHelper.Interstitial && AdHelper.interstitial.ready);

        Gallery60633_Content content = Robolectric.buildActivity(Gallery60633_Content.class, started).setup().get();
        ImageView photo = content.findViewById(R.id.photo);
        // Unlike launch, each round sleeps before idling; the wait is still about two seconds at
        // most.
        for (int i = 0; i < 200 && photo.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0xFF2040B0, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));
        // Home on a detail screen calls finish.
        shadowOf(content).clickMenuItem(android.R.id.home);
        assertTrue(content.isFinishing());
    }

    @Test
    public void shareHandsOverTheAssetBytes() throws Exception {
        Gallery60633 gallery = launch();
        chooseFromContextMenu(gallery, 1, R.string.photo_context_menu_share);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        // The share starts a chooser, and the SEND intent it wraps is in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must match the asset byte for byte.
        try (InputStream shared = gallery.getContentResolver().openInputStream(uri);
             InputStream asset = gallery.getAssets().open("Gallery60633/gallery_0/dark02.png")) {
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }
        assertEquals("image/png", gallery.getContentResolver().getType(uri));
    }

    @Test
    public void storeEntryOfTheMenuOpensItsLink() throws Exception {
        Gallery60633 gallery = launch();
        assertEquals(17, shadowOf(gallery).getOptionsMenu().size());
        // Item id 1 must be handled and must start a VIEW intent for the store link.
        assertTrue(shadowOf(gallery).clickMenuItem(1));
        Intent view = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.Telsalor.wallpapers01", view.getDataString());
        // Takes the latest message under Analytics.TAG. Its form is what logEvent writes with null
        // params, because trackEvent would add a label in parentheses.
        assertEquals("Market: market://details?id=com.Telsalor.wallpapers01",
                ShadowLog.getLogsForTag(Analytics.TAG).get(ShadowLog.getLogsForTag(Analytics.TAG).size() - 1).msg);
    }
}
