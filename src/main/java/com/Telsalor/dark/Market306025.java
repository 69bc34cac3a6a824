/*
 * Reads this class's sublink resource and opens it in the store MarketUtils reports (Amazon,
 * another market, or Play), turning it into that store's link form and logging the opened link as
 * a "Market" event.
 */
package com.Telsalor.dark;

import android.content.Context;
import android.widget.Toast;

public class Market306025 {
    	public void runIntent(Context context)
	{
		String sublink  = context.getApplicationContext().getResources().getString(R.string.Market306025_sublink);
		
		if (MarketUtils.isAmazon())
		{
			String appId = MarketUtils.getAmazonAppId(sublink);
			if (appId.length() > 0)
			{
				String urlAmzn = "amzn://apps/" + appId;
				String urlHttpAmzn = "http://www.amazon.com/gp/mas/dl/" + appId;
				MarketUtils.openUrl(context, urlAmzn, urlHttpAmzn);
				Analytics.logEvent("Market", urlAmzn, null);
			}
			else
			{
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		}
		else if (MarketUtils.isOtherMarket())
		{
			String url = MarketUtils.getMarketUrl(context, sublink);
			// When MarketUtils yields no URL (null or empty), nothing opens and nothing is logged,
			// and unlike the Amazon branch no toast appears.
			if (url != null && !url.equals(""))
			{
				MarketUtils.openUrl(context, url, url);
				Analytics.logEvent("Market", url, null);
			}
		}
		else
		{
			String url = "market://" + sublink;
			String url_http = "http://play.google.com/store/";
			
			if (sublink.startsWith("details?") || sublink.startsWith("developer?"))
				url_http += "apps/";
			else if (sublink.startsWith("dev?"))	
				url_http = "https://play.google.com/store/apps/";
			MarketUtils.openUrl(context, url, url_http + sublink);
			Analytics.logEvent("Market", url, null);
		}
	}
}
