/*
 * Keeps the target store in a mutable static and turns "details?id=" links into another store's
 * URL. openUrl tries a primary VIEW intent, then a fallback, and shows a toast if neither works.
 */
package com.Telsalor.dark;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/** The app store this build targets, and opening its links. */
public final class MarketUtils {

    static final String GOOGLE_PLAY = "google";
    static final String AMAZON = "amazon";

    /** The store this build targets: GOOGLE_PLAY, AMAZON or the name of another store. */
    static String market = GOOGLE_PLAY;

    private static final String DETAILS_ID = "details?id=";

    private MarketUtils() {
    }

    public static boolean isAmazon() {
        return AMAZON.equals(market);
    }

    public static boolean isOtherMarket() {
        // A null or unknown market counts as other, because equals against it is false.
        return !GOOGLE_PLAY.equals(market) && !isAmazon();
    }

    /** The app id of a "details?id=..." link, up to any '&'; "" when the link names no app. */
    public static String getAmazonAppId(String sublink) {
        // sublink must not be null. Examples: "details?id=a.b&hl=x" gives "a.b", "details?id=a.b"
        // gives "a.b", and "search?q=a" gives "".
        if (!sublink.startsWith(DETAILS_ID)) {
            return "";
        }
        String id = sublink.substring(DETAILS_ID.length());
        int end = id.indexOf('&');
        return end < 0 ? id : id.substring(0, end);
    }

    /** The other store's page of the linked app; "" when the link names no app. */
    public static String getMarketUrl(Context context, String sublink) {
        String id = getAmazonAppId(sublink);
        // The empty-id check keeps the bare store base URL from being returned.
        return id.isEmpty() ? "" : context.getString(R.string.other_market_url) + id;
    }

    /** Views the url, else the fallback; a toast when no app takes either. */
    public static void openUrl(Context context, String url, String fallbackUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            try {
                // Only ActivityNotFoundException moves on to the fallback; other exceptions
                // propagate.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
