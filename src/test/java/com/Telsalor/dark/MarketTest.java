package com.Telsalor.dark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity with an empty
     * queue of started activities.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void targetGooglePlayAgain() {
        // market is static and outlives the test, so a test that switches stores would otherwise
        // leave the next test on that store.
        MarketUtils.market = MarketUtils.GOOGLE_PLAY;
    }

    /** Lets a browser take the page, and no app any other link. */
    private void onlyABrowserFor(String url) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        // With this on, startActivity throws ActivityNotFoundException for any intent that has no
        // registered match, so only the registered URLs can be opened.
        shadowOf(activity.getApplication()).checkActivities(true);
    }

    private String opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes what it returns, so each call reports the next opening,
        // and null means nothing more was started.
        return intent == null ? null : intent.getDataString();
    }

    private int events() {
        return ShadowLog.getLogsForTag(Analytics.TAG).size();
    }

    @Test
    public void googlePlayFallsBackToTheStorePageOfEachLinkForm() {
        onlyABrowserFor("http://play.google.com/store/apps/details?id=com.Telsalor.wallpapers01");
        onlyABrowserFor("http://play.google.com/store/apps/developer?id=Telsalor");
        onlyABrowserFor("https://play.google.com/store/apps/dev?id=1616562699");
        new Market306022().runIntent(activity);
        assertEquals("http://play.google.com/store/apps/details?id=com.Telsalor.wallpapers01", opened());
        new Market58994().runIntent(activity);
        assertEquals("http://play.google.com/store/apps/developer?id=Telsalor", opened());
        new Googleplay_1616562699_c1dcc205bb().runIntent(activity);
        assertEquals("https://play.google.com/store/apps/dev?id=1616562699", opened());
        // One event for each of the three links that opened.
        assertEquals(3, events());
    }

    @Test
    public void aLinkThatNoAppTakesShowsTheToast() {
        // Only an unrelated URL resolves, so whatever Market306022 tries cannot start.
        onlyABrowserFor("http://elsewhere.example.com/");
        new Market306022().runIntent(activity);
        assertNull(opened());
        assertEquals(activity.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amazonOpensTheAppIdOrToastsWhenTheLinkNamesNoApp() {
        MarketUtils.market = MarketUtils.AMAZON;
        // No browser is registered here and activity checks stay off, so any intent that is
        // started is recorded as it is.
        new Market306023().runIntent(activity);
        assertEquals("amzn://apps/com.Telsalor.wallpapers02", opened());
        assertEquals("Market: amzn://apps/com.Telsalor.wallpapers02", ShadowLog.getLogsForTag(Analytics.TAG).get(0).msg);

        new Market58994().runIntent(activity);
        assertNull(opened());
        assertEquals(activity.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
        // The failed open adds no event, so the count stays at the one from the Amazon link.
        assertEquals(1, events());
    }

    @Test
    public void anotherStoreOpensItsUrlOrNothing() {
        MarketUtils.market = "other";
        new Market306025().runIntent(activity);
        assertEquals("https://apps.example.com/app/com.Telsalor.wallpapers04", opened());

        new Googleplay_1616562747_341bc397c2().runIntent(activity);
        assertNull(opened());
        // Unlike the Google Play and Amazon cases, a failed link under another store shows no
        // toast.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(1, events());
    }
}
