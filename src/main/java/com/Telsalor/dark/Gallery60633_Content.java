/*
 * Shows one gallery photo. onCreate turns the index extra into an asset path and tags the
 * ImageView with it. It then either shows the cached image at once or lets ImageLoadTask set it
 * when decoding finishes.
 */
package com.Telsalor.dark;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/** The detail screen of Gallery60633: the full-size photo at the "index_position" extra. */
public class Gallery60633_Content extends AndromoActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_detail);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery60633_activity_title);
    }

    /** Up leads back to the gallery; the sections are offered there. */
    @Override
    protected boolean isParentReachable() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery60633_activity_title);
        // A missing extra means index 0; an index past the end of Gallery60633_photo_files throws
        // ArrayIndexOutOfBoundsException.
        int index = getIntent().getIntExtra("index_position", 0);
        String path = "Gallery60633/gallery_0/"
                + getResources().getStringArray(R.array.Gallery60633_photo_files)[index];
        ImageView photo = findViewById(R.id.photo);
        // Tagged before loading, because the task sets the image only while the tag still equals
        // this path.
        photo.setTag(path);
        BitmapDrawable cachedImage = ImageLoader.getInstance(this)
                .loadImage(path, new ImageLoadTask(photo, path));
        // Null on a cache miss; the task started by loadImage fills the view later.
        if (cachedImage != null) {
            photo.setImageDrawable(cachedImage);
        }
    }
}
