/*
 * Shows the gallery's photos, bundled as app assets, as a grid of square thumbnails, and opens a
 * detail activity with the tapped index. A long press offers wallpaper and share actions through a
 * context menu whose item IDs carry the adapter position. Setting a wallpaper first checks
 * write-storage permission. It then either streams the asset straight to WallpaperManager on old
 * platforms, or copies it into the public Pictures folder, registers it with MediaStore and offers
 * an ACTION_ATTACH_DATA chooser. Sharing hands a chooser a content URI that names the asset.
 */
package com.Telsalor.dark;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery60633 extends AndromoActivity implements ItemClickListener {

    /** Whether setting a photo as wallpaper is offered */
    private static boolean wallpaperSupported = !BuildChecker.isWallpaperDisabled();

    /** Whether sharing a photo is offered */
    private static boolean shareEnabled = true;

    /** Checks whether the parent activity is reachable */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    /**
     * -1 means not yet resolved; onCreate replaces it with the theme's custom color.
     */
    int customColor = -1;

    private int lastIndex = -1;

    /**
     * Set just before a wallpaper stream is written and cleared on failure, so the receiver toasts
     * success only for changes started from this screen, not for any other wallpaper change.
     */
    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the whole life of
     * the activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Toasts success when the system reports a wallpaper change, but only while a change started
     * here is pending.
     */
    final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(
                        context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Clearing the flag after one toast keeps a later, unrelated change silent.
                wallpaperPending = false;
            }
        }
    }

    private Uri copyToPictures(int index, boolean asWallpaper) {
        String strFile = getAssetPath(index);
        if (strFile != "") {
            Uri uri = Uri.parse(strFile);
            if (uri != null) {
                File file = null;
                Uri result = null;

                String filename = uri.getLastPathSegment();
                // The extension keeps its dot, so "x.jpg" gives ".jpg".
                String extension = filename.substring(filename.lastIndexOf("."));

                if (asWallpaper) {
                    if (filename != null && !"".equals(filename)) {
                        extension = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (filename == null || "".equals(filename)) {
                    filename = "image";
                    extension = ".jpg";
                }

                File dir = null;
                // From API 8 the platform's public Pictures directory is used; before that the
                // same path is built by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES),
                            File.separator + "Ominous Darkness Wallpapers");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator +
                            "Pictures" + File.separator + "Ominous Darkness Wallpapers");
                }
                if (!dir.exists()) {
                    // mkdirs also creates missing parents; its result is not checked, so a failure
                    // surfaces later as an IOException from the copy.
                    dir.mkdirs();
                }

                String target = dir.getAbsolutePath();
                if (target != null) {
                    target = uniqueFileName(target, filename, extension);
                }

                if (target != null) {
                    result = Uri.parse(target);
                    if (result != null) {
                        file = new File(result.getPath());
                    }
                }

                if (file != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package; for a
                        // compressed one it throws an IOException, which lands in the catch below.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(strFile);
                        copyAsset(afd, file);
                        Intent intent =
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        file.delete();
                    }
                }
                // When the copy threw, its partial file is deleted, so the URI names no file.
                return result;
            }
        }
        return null;
    }

    /**
     * Resolves a MediaStore content URI for file. It uses the id of an existing row whose DATA
     * column equals the absolute path, otherwise a newly inserted row for a file that exists,
     * otherwise null.
     */
    private static Uri findMediaUri(final Context context, final File file) {
        String filename = file.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filename}, null);

        try {
            // moveToFirst is false for an empty result, so a path with no row falls through to the
            // insert.
            if ((cursor != null) && (cursor.moveToFirst())) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(id));
            } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filename);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            // The cursor is closed on every return path, including the one that returns the
            // inserted URI.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String uniqueFileName(final String sourceDirectory, final String baseFileName,
                                         String extension) {
        int counter = 0;
        String resultFileName = baseFileName + extension;
        File file = new File(sourceDirectory, resultFileName);
        while (file.exists()) {
            counter++;
            resultFileName = baseFileName + counter + extension;
            file = new File(sourceDirectory, resultFileName);
        }
        return "file://" + sourceDirectory + File.separator + resultFileName;
    }

    /**
     * Streams the asset into target in 8 KiB chunks. Any IOException is printed and rethrown, so
     * the caller can delete the partial file.
     */
    private static void copyAsset(final AssetFileDescriptor afd, final File target)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            int readBytes = -1;

            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(target));
            // read returns -1 only at the end of the stream, and each write copies just the bytes
            // actually read in that pass.
            while ((readBytes = in.read(buffer)) != -1) {
                out.write(buffer, 0, readBytes);
            }
            in.close();
            out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            // Closing again here covers the case where the copy threw before the explicit closes
            // above ran.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Request code that the rationale dialog passes on. The direct request uses the same value 2,
     * which onRequestPermissionsResult matches.
     */
    int permissionRequestCode;
    /**
     * Adapter position kept across the permission request, so the wallpaper can still be set once
     * the grant comes back.
     */
    private int pendingPosition;

    /**
     * Positions index the photo_files array, which must match in order the index array the adapter
     * shows, or a menu action would act on a different photo. A position out of range throws
     * ArrayIndexOutOfBoundsException, and callers treat the empty string as no photo.
     */
    private String getAssetPath(final int position) {
        Resources res = getResources();
        String[] photoFiles = res.getStringArray(R.array.Gallery60633_photo_files);
        if (photoFiles[position] != "") {
            return "Gallery60633/gallery_0/" + photoFiles[position];
        } else {
            return "";
        }
    }

    /**
     * Chooses between writing the asset directly through WallpaperManager and the chooser route in
     * setAsPicture; nothing happens when wallpapers are disabled.
     */
    private void setWallpaper(final int index) {
        // Workaround for Android devices 2.2 and lower
        if (wallpaperSupported) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useChooser()) {
                String strFile = getAssetPath(index);
                if (strFile != "") {
                    try {
                        // Set before the write, because the change broadcast can arrive as soon as
                        // setStream finishes.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(strFile);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        wm.setStream(is);
                        is.close();
                        getActivityTitleForAnalytics();
                        Analytics.trackEvent("Photo", "Set as wallpaper", strFile);
                    } catch (IOException e) {
                        // Cleared on failure so a later change from elsewhere does not show the
                        // success toast.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setAsPicture(index);
            }
        }
    }

    /**
     * Copies the asset to shared storage, turns it into a MediaStore URI and lets the user pick an
     * app to set it with. If no app handles ACTION_ATTACH_DATA, a helper fallback is shown when
     * one exists; otherwise the asset is written straight to the wallpaper.
     */
    private void setAsPicture(final int index) {
        if (wallpaperSupported) {
            final String strFile = getAssetPath(index);
            if (strFile != "") {

                Uri uri = copyToPictures(index, wallpaperSupported);
                File imageFile = new File(uri.getPath());
                // The chooser is given a MediaStore content URI rather than the file path. If no
                // row can be found or made, nothing is offered and the failure toast shows.
                Uri wallpaperUri = findMediaUri(this, imageFile);

                if (wallpaperUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(wallpaperUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grants let the chosen app open the MediaStore content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final String title = getString(R.string.set_as_chooser_title);
                    Intent chooserIntent = Intent.createChooser(intent, title);
                    // NEW_TASK lets the chosen app run in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    Analytics.trackEvent("Photo", "Set picture as", strFile);
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // The fallback helper takes priority; the direct WallpaperManager write is
                        // the last resort.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            try {
                                if (strFile != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(strFile);
                                        WallpaperManager wm = WallpaperManager.getInstance(this);
                                        wm.setStream(is);
                                        is.close();
                                        getActivityTitleForAnalytics();
                                        Analytics.trackEvent("Photo", "Set as wallpaper", strFile);
                                    } catch (IOException er) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException er) {
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Looks up the detail activity by name and passes the tapped position as index_position.
     * CLEAR_TOP reuses an instance already in the back stack and drops what lies above it, and if
     * the class cannot be found the click does nothing.
     */
    @Override
    public final void onItemClick(int position) {
        try {
            Class<?> c = Class.forName("com.Telsalor.dark.Gallery60633_Content");
            Intent intent = new Intent(this, c);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
            // Ignore exception
        }
    }

    /**
     * Binds one square thumbnail for each entry of the photo index array, loading it through the
     * shared ImageLoader and passing clicks to the listener.
     */
    public static final class ThumbnailAdapter
            extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {


        private final LayoutInflater inflater; /* cached inflater */
        int photoFilesRes = R.array.Gallery60633_photo_index_files;
        String[] photoFiles;
        Resources resources;
        private ItemClickListener listener = null;
        private ImageLoader imageLoader = null;

        private int thumbnailSize;

        public ThumbnailAdapter(
                final Context context, final int thumbnailSize, final ItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            // Init the image loader instance
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesRes);
            this.thumbnailSize = thumbnailSize;
            this.listener = listener;

        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(final ThumbnailHolder holder, final int position) {
            if (holder != null) {
                if (holder.thumbnail != null) {
                    String imageUri = "Gallery60633/gallery_0/" + photoFiles[position];
                    ImageLoadTask task = new ImageLoadTask(holder.thumbnail, imageUri);
                    // The tag marks which asset this recycled view is waiting for. When a cached
                    // drawable comes back at once, it is applied here and the tag is cleared,
                    // leaving nothing pending.
                    holder.thumbnail.setTag(imageUri);
                    BitmapDrawable cachedImage = imageLoader.loadImage(imageUri, task);
                    if (cachedImage != null) {
                        holder.thumbnail.setImageDrawable(cachedImage);
                        holder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.index_grid_entry, parent, false);
            // Every holder gets the square size the activity computed.
            return new ThumbnailHolder(v, thumbnailSize, listener);
        }

        /**
         * Holds one grid cell, sizes its thumbnail as a layoutSize square, and turns clicks and
         * long presses into callbacks keyed by position.
         */
        public static final class ThumbnailHolder
                extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {

            private ItemClickListener listener;

            ImageView thumbnail = null;

            public ThumbnailHolder(final View itemView, final int layoutSize,
                                   final ItemClickListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                // With both actions disabled no context menu listener is attached, so a long press
                // does nothing.
                if (wallpaperSupported || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(layoutSize, layoutSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }


            @Override
            public void onClick(final View view) {
                if (listener != null) {
                    // getAdapterPosition is NO_POSITION (-1) while the adapter is updating, and
                    // the listener receives that value unchanged.
                    int position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }

            @Override
            public void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item ID and the group names the action, 1 for
                // wallpaper and 3 for share, which onContextItemSelected switches on.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperSupported) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }

        }
    }

    /** The recycler view used in the activity */
    protected RecyclerView recyclerView;

    /** The layout manager used by the recycler view. */
    protected RecyclerView.LayoutManager layoutManager;

    /** The adapter for the recycler view. Supports thumbnails */
    ThumbnailAdapter adapter;

    /** The mode used by the layout manager to lay out the items. A recycler view supports both
     * linear (aka list-like) and grid views. */
    private int layoutMode = GRID_LAYOUT;

    private static final int LINEAR_LAYOUT = 0;
    private static final int GRID_LAYOUT = 1;
    private int thumbnailSize = 0;
    private int columnCount = 0;


    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery60633_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }


    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static checker with the "material" key.
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the ad into the same content layout that onCreate fills.
        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter =
                new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before any wallpaper action can start, so no change broadcast is missed.
        registerReceiver(wallpaperReceiver, intentFilter);
        if (customColor == -1 ) {
            customColor = ThemeResolver.getCustomColor(this);
        }

        setToolbarTitle(R.string.Gallery60633_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            // Compute the thumbnail size (width = height) and the column count
            final WindowManager windowManager =
                    (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            final Display display = windowManager.getDefaultDisplay();
            // Example: on a 1080x1920 display, min(360, 640) gives 360, 1080 / 360 gives 3
            // columns, and the size stays 360. On 1920x1080 the size starts at 360, and 1920 / 360
            // is 5.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            columnCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up when the width is not an exact multiple. Then the size
            // shrinks so the columns fill the width: in the 1920-wide case, 5 rounds up to 6 and
            // the size becomes 320.
            if (columnCount < ((double) display.getWidth() / (double) thumbnailSize)) {
                columnCount += 1;
            }
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case GRID_LAYOUT:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                case LINEAR_LAYOUT:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);

            // The activity itself is the click listener, so taps reach onItemClick.
            adapter = new ThumbnailAdapter(this, thumbnailSize, this);

            if (layoutMode == GRID_LAYOUT) {
                // Spacing is added only to the grid; the linear mode gets no decoration.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);

        }
        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Item IDs carry the adapter position and group IDs the action. An ID of -1 and any unknown
     * group go to the superclass, while groups 1, 2 and 3 return true whether or not an action
     * ran.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        int groupId = item.getGroupId();

        boolean result = false;

        if (itemId != -1) {
            switch (groupId) {
                case 1: {
                    if (wallpaperSupported) {
                        // The code and position are saved before the check, so the grant callback
                        // can resume with the same photo.
                        permissionRequestCode = 2;
                        pendingPosition = itemId;
                        final String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                        // When the permission is already held, the wallpaper is set at once.
                        // Otherwise a rationale dialog or a direct request follows, and the work
                        // resumes in onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(this, permission) !=
                                PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat
                                    .shouldShowRequestPermissionRationale(this, permission)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener =
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Only a positive-button click requests the
                                                // permission; any other button id passes through
                                                // with no action.
                                                if (id == Dialog.BUTTON_POSITIVE) {
                                                    ActivityCompat.requestPermissions(Gallery60633.this,
                                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                            permissionRequestCode);
                                                }
                                            }
                                        };
                                new android.support.v7.app.c.a_2(this)
                                        .b(message)
                                        .a(listener)
                                        .b(listener)
                                        .a()
                                        .show();
                            } else {
                                // request the permission.
                                ActivityCompat.requestPermissions(
                                        this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                                // The callback method gets the
                                // result of the request.
                            }
                        } else {
                            setWallpaper(pendingPosition);
                        }
                    }
                }
                break;
                // Group 2 runs nothing but still counts as handled.
                case 2:{
                }
                break;
                case 3: {
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String strFile = getAssetPath(itemId);
                            if (strFile != "") {
                                // The share URI puts the asset path under the app's file asset
                                // provider authority, so the receiving app reads the photo through
                                // that provider rather than from storage. The MIME type is
                                // image/jpeg for every photo.
                                Uri uri = Uri.parse("content://com.Telsalor.dark" +
                                        ".provider.FileAssetProvider/" + strFile);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                // With no asset path no chooser is started.
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                }
                break;
                default:
                    return super.onContextItemSelected(item);
            }
            result = true;
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    /**
     * Resumes the wallpaper action saved in pendingPosition when request 2 is granted; a denial
     * does nothing. Other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
