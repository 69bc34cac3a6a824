/*
 * Keeps one lazily built interstitial helper in a static field and, for each screen start, either
 * shows it or runs the start action directly. Marking the helper not ready before a show makes
 * Interstitial.isClosed true, so starts made while the ad is up run at once. onHelperDone then
 * calls Interstitial.reset, which makes the helper ready again and reloads a missing ad. loadAd is
 * separate and only places banners.
 */
package com.Telsalor.dark;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import adnetwork.BannerView;
import adnetwork.InterstitialAd;

/** Places the ad network's banners and offers its interstitial before a screen starts. */
public final class AdHelper {

    /** The app's interstitial helper, made on the first start. */
    static InterstitialHelperBase interstitial;

    private AdHelper() {
    }

    /** Puts a banner into the layout, once per layout. */
    public static void loadAd(Activity activity, LinearLayout layout) {
        // A layout that already has any child gets no banner, so calling this on every delayed ad
        // load never stacks banners, and a null layout is ignored.
        if (layout != null && layout.getChildCount() == 0) {
            layout.addView(new BannerView(activity));
        }
    }

    /** Offers the interstitial; the helper runs the action when its state says. */
    static void showInterstitial(Activity activity, Runnable action) {
        if (interstitial == null) {
            // Built with the first caller's activity as its Context, and its ad starts loading at
            // once.
            interstitial = new Interstitial(activity);
        }
        if (interstitial.canShow(activity)) {
            interstitial.ready = false;
            interstitial.show(action);
        } else {
            action.run();
        }
    }

    /** The interstitial went away or was not shown: ready the helper for the next show. */
    public static void onHelperDone() {
        if (interstitial != null) {
            interstitial.reset();
        }
    }

    /** The interstitial helper over the ad network's interstitial. */
    static final class Interstitial extends InterstitialHelperBase {

        private final InterstitialAd ad;

        Interstitial(Context context) {
            ad = new InterstitialAd(context);
            ad.load();
        }

        @Override
        protected boolean canShow(Activity activity) {
            return !isClosed() && !activity.isFinishing();
        }

        @Override
        protected boolean isLoaded() {
            return ad.isLoaded();
        }

        @Override
        protected int getState() {
            return InterstitialState.RUN_ON_DISMISS_OR_FAIL;
        }

        /** Closed from a show until the helper is readied again. */
        @Override
        protected boolean isClosed() {
            return !ready;
        }

        @Override
        protected boolean isAvailable() {
            return isLoaded();
        }

        @Override
        protected void reset() {
            ready = true;
            // A loaded ad is kept, and only a missing one is requested again.
            if (!ad.isLoaded()) {
                ad.load();
            }
        }
    }
}
