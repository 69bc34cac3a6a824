/*
 * Writes events only to the Android log under TAG, which the tests read back.
 */
package com.Telsalor.dark;

import android.util.Log;

import java.util.Map;

/** Records the app's events in the log; this build sends them to no analytics service. */
public final class Analytics {

    static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void logEvent(String category, String action, Map<String, String> params) {
        // Example: logEvent("Market", url, null) logs "Market: " followed by the url, with no
        // parameter suffix.
        Log.i(TAG, category + ": " + action + (params == null ? "" : " " + params));
    }

    public static void trackEvent(String category, String action, String label) {
        Log.i(TAG, category + ": " + action + " (" + label + ")");
    }
}
