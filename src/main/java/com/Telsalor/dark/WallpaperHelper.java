/*
 * Exposes the build's wallpaper choices as constants: the chooser is on and the direct
 * WallpaperManager fallback is off.
 */
package com.Telsalor.dark;

import android.app.Activity;
import android.content.Intent;

/** How this build sets a wallpaper. */
public final class WallpaperHelper {

    /** Photos are offered through the "set as" chooser. */
    private static final boolean USE_CHOOSER = true;

    /** Where no app takes the chooser, the photo goes straight to WallpaperManager. */
    private static final boolean HAS_FALLBACK = false;

    private WallpaperHelper() {
    }

    public static boolean useChooser() {
        return USE_CHOOSER;
    }

    public static boolean hasFallback() {
        return HAS_FALLBACK;
    }

    /** Opens the system wallpaper picker. */
    public static void showFallback(Activity activity) {
        // ACTION_SET_WALLPAPER shows the system picker; when no app handles it, startActivity
        // throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
