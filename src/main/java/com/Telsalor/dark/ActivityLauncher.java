/*
 * Opens a screen only through AdHelper.showInterstitial, so the intent starts whenever the
 * interstitial helper runs the wrapped action, which may be at once or only after the ad.
 */
package com.Telsalor.dark;

import android.app.Activity;
import android.content.Intent;

/** Starts the app's screens, offering the interstitial first. */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void start(final Activity activity, final Intent intent) {
        AdHelper.showInterstitial(activity, new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
