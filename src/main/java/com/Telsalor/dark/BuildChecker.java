/*
 * Fixes feature switches at compile time; isWallpaperDisabled always returns false in this build.
 */
package com.Telsalor.dark;

/** Which optional features this build offers. */
public final class BuildChecker {

    /** This build offers setting a photo as wallpaper. */
    private static final boolean WALLPAPER_DISABLED = false;

    private BuildChecker() {
    }

    public static boolean isWallpaperDisabled() {
        return WALLPAPER_DISABLED;
    }
}
