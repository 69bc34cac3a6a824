/*
 * Process-wide singleton around an LruCache keyed by asset path. loadImage answers from the cache
 * or starts the caller's task, whose background step calls addImage.
 */
package com.Telsalor.dark;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/** The app's one cache of decoded asset images; ImageLoadTask fills it. */
public final class ImageLoader {

    private static ImageLoader instance;

    private final LruCache<String, BitmapDrawable> cache;

    private ImageLoader() {
        // an eighth of the heap, counted in bytes
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** The cached image of the asset, or null after the task was started to load it. */
    public BitmapDrawable loadImage(String assetPath, ImageLoadTask task) {
        BitmapDrawable image = cache.get(assetPath);
        if (image == null) {
            // Executed only on a miss, so callers must pass a fresh task each time, since an
            // AsyncTask runs at most once.
            task.execute();
        }
        return image;
    }

    void addImage(String assetPath, BitmapDrawable image) {
        cache.put(assetPath, image);
    }
}
