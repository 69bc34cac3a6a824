/*
 * Stand-in for the ad network's banner view: a grey placeholder bar labelled "Ad".
 * No ad service is rebuilt here.
 */
package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BannerView extends TextView {

    public BannerView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        setHeight(Math.round(50 * context.getResources().getDisplayMetrics().density));
    }
}
