/*
 * Resolves a theme attribute into the int colour that onCreate uses as the window background.
 */
package com.Telsalor.dark;

import android.content.Context;
import android.util.TypedValue;

/** Reads colours from the current theme. */
public final class ThemeResolver {

    private ThemeResolver() {
    }

    /** The theme's primary colour. */
    public static int getCustomColor(Context context) {
        TypedValue value = new TypedValue();
        // The true argument follows references, so data holds the final colour value.
        context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
        return value.data;
    }
}
