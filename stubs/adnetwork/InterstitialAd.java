/*
 * Stand-in for the ad network's interstitial: the network has no fill here, so a load request
 * never brings an ad and isLoaded() stays false. No ad service is rebuilt here.
 */
package adnetwork;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Asks the network for an ad; it answers with no fill. */
    public void load() {
        loaded = false;
        Log.d("InterstitialAd", "no fill for " + context.getPackageName());
    }

    public boolean isLoaded() {
        return loaded;
    }
}
