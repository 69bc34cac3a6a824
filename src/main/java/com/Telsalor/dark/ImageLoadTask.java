/*
 * Runs one asset decode per instance. The background step opens and decodes the asset and stores
 * it in ImageLoader's cache. The UI-thread step sets the image only if the view still belongs to
 * that asset.
 */
package com.Telsalor.dark;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset image off the UI thread, caches it in ImageLoader and shows it in the view
 * while the view's tag still names that asset.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final ImageView view;
    private final String assetPath;

    public ImageLoadTask(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try (InputStream in = view.getContext().getAssets().open(assetPath)) {
            BitmapDrawable image = new BitmapDrawable(view.getResources(), BitmapFactory.decodeStream(in));
            // Cached even when the view has moved on, so the next request for this path is a hit.
            ImageLoader.getInstance(view.getContext()).addImage(assetPath, image);
            return image;
        } catch (IOException e) {
            Log.w("ImageLoadTask", "cannot read " + assetPath, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable image) {
        // A view recycled for another asset keeps its new image, and after a read error nothing
        // changes.
        if (image != null && assetPath.equals(view.getTag())) {
            view.setImageDrawable(image);
        }
    }
}
