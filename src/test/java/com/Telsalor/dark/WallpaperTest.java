/*
 * Runs the gallery's set-wallpaper menu item under Robolectric against the storage permission.
 * When the permission is granted, the chosen photo is copied into a Pictures subfolder, a media
 * scan is broadcast, the file is registered in a MediaStore and a set-as chooser is started for
 * its content URI. When the permission is missing, a rationale dialog or a permission request
 * comes first. LegacyMediaStore stands in for the media provider, and KeepingWallpaperManager
 * captures the bytes when the chooser cannot start and the wallpaper is set directly; GalleryTest
 * supplies the launch and context-menu helpers.
 */
package com.Telsalor.dark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The device's MediaStore as it was before scoped storage, which takes a row's file path
     * (Robolectric's own refuses the _data column): rows keyed by their file's path.
     */
    public static class LegacyMediaStore extends ContentProvider {

        /**
         * A row's id is its index here plus one, so ids start at 1; inserting the same path twice
         * adds a second row, but queries find only the first.
         */
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, projection, selection and order and takes the path from the first
         * selection argument, so a caller must pass one. It answers one _id row when that path was
         * inserted and an empty cursor otherwise; for example, a query for the first inserted path
         * gives _id 1.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{"_id"});
            if (paths.contains(args[0])) {
                rows.addRow(new Object[]{paths.indexOf(args[0]) + 1});
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The returned id is the new size, which equals the index plus one that query reports;
            // for example, the second insert returns an id of 2.
            paths.add(values.getAsString("_data"));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        /**
         * The provider only answers insert and query: type lookups give null, and updates and
         * deletes touch no row.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * WallpaperManager that keeps what it is given: Robolectric's own shadow of it names a class
     * that SDK 35 lacks.
     */
    @Implements(WallpaperManager.class)
    public static class KeepingWallpaperManager {

        /**
         * Static and never cleared, so it holds the last bytes set by any test in the run, and a
         * test must read it right after its own call.
         */
        static byte[] wallpaper;

        @Implementation
        protected int setStream(InputStream data, Rect crop, boolean backup, int which) throws java.io.IOException {
            // Reads the whole stream and ignores crop, backup and which; the returned 1 is a
            // nonzero wallpaper id, since WallpaperManager reports failure as zero.
            wallpaper = data.readAllBytes();
            return 1;
        }
    }

    @Before
    public void installLegacyMediaStore() {
        Robolectric.setupContentProvider(LegacyMediaStore.class, "media");
    }

    private static File saved(String name) {
        // Where the gallery's copies are expected to land, inside a subfolder of the public
        // Pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Ominous Darkness Wallpapers/" + name);
    }

    private static void chooseWallpaper(Gallery60633 gallery, int position) {
        GalleryTest.chooseFromContextMenu(gallery, position, R.string.photo_context_menu_wallpaper);
    }

    /** The "set as" chooser that the gallery started, checked for the MediaStore row and type. */
    private static void assertSetAsChooser(Gallery60633 gallery) {
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getDataString().startsWith("content://media/external/images/media/"));
        assertEquals("image/*", attach.getType());
    }

    @Test
    public void grantedCopiesThePhotoAndOffersSetAs() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION);
        Gallery60633 gallery = GalleryTest.launch();
        chooseWallpaper(gallery, 2);
        try (InputStream asset = gallery.getAssets().open("Gallery60633/gallery_0/dark03.png")) {
            // Position 2 is dark03.png of gallery_0, and the copy must match it byte for byte.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(saved("wallpaper.png").toPath()));
        }
        // The media scan request must be the first broadcast sent.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertSetAsChooser(gallery);

        chooseWallpaper(gallery, 0);
        // wallpaper.png exists by now, so the next copy is expected under the name wallpaper1.png
        // rather than over it.
        assertTrue(saved("wallpaper1.png").exists());
    }

    @Test
    public void rationaleDialogRequestsThePermissionThenSetsIt() throws Exception {
        shadowOf(app).denyPermissions(PERMISSION);
        // With the permission denied and a rationale due, the gallery is expected to show its own
        // dialog before asking.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        Gallery60633 gallery = GalleryTest.launch();
        chooseWallpaper(gallery, 1);
        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(gallery.getString(R.string.file_save_permission_request),
                shadowOf(rationale).getMessage().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main thread, so the permission request has been made
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertArrayEquals(new String[]{PERMISSION}, request.requestedPermissions);
        // Robolectric records the request as a started activity; popping it leaves the set-as
        // chooser as the next one.
        shadowOf(gallery).getNextStartedActivity(); // the permission dialog

        // Granted before the result is delivered, as on a device where the user accepted the
        // request.
        shadowOf(app).grantPermissions(PERMISSION);
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(saved("wallpaper.png").exists());
        assertSetAsChooser(gallery);
    }

    @Test
    public void deniedCopiesNothing() throws Exception {
        shadowOf(app).denyPermissions(PERMISSION);
        Gallery60633 gallery = GalleryTest.launch();
        // Without a rationale, the request must be made at once, with no dialog.
        chooseWallpaper(gallery, 1);
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertArrayEquals(new String[]{PERMISSION}, request.requestedPermissions);
        shadowOf(gallery).getNextStartedActivity(); // the permission dialog
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(saved("wallpaper.png").exists());
        // Nothing besides the popped permission activity was started, so no chooser follows a
        // denial.
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    @Config(shadows = KeepingWallpaperManager.class)
    public void withoutAHandlerTheWallpaperIsSetDirectlyAndToldOnce() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION, Manifest.permission.SET_WALLPAPER);
        // No activity is registered for any intent here, so with checks on the set-as chooser
        // cannot start and the wallpaper has to be set directly.
        shadowOf(app).checkActivities(true);
        Gallery60633 gallery = GalleryTest.launch();
        chooseWallpaper(gallery, 0);
        try (InputStream asset = gallery.getAssets().open("Gallery60633/gallery_0/dark01.png")) {
            assertArrayEquals(asset.readAllBytes(), KeepingWallpaperManager.wallpaper);
        }
        // Setting the wallpaper shows no toast by itself; the success message waits for the change
        // broadcast.
        assertEquals(0, ShadowToast.shownToastCount());

        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Two change broadcasts give a single toast, so the user is told only once.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
