/*
 * Base screen whose onCreate fixes an order: layout, action bar, optional window colour, a screen
 * analytics event, and then an ad load posted to run once the view is attached. Its options menu
 * lists every section class except the current one, using the array index as the item id.
 * onOptionsItemSelected maps that id back to the index to open the section.
 */
package com.Telsalor.dark;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The base of the app's screens: content, action bar, analytics, the delayed ad load, and the
 * options menu that lists the app's other sections.
 */
public abstract class AndromoActivity extends Activity {

    /** Sets the screen's layout. */
    protected abstract void setContentView();

    protected abstract boolean isToolbarEnabled();

    /** A detail screen shows Up, which goes back to the screen that opened it. */
    protected abstract boolean isDetailActivity();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract boolean isParentReachable();

    /** The class names of the app's sections, titled by R.array.activity_000_titles. */
    public abstract String[] getParentClassNamesArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the subclass's own onCreate code, so the subclass's findViewById calls
        // already see the layout.
        setContentView();
        ActionBar actionBar = getActionBar();
        // getActionBar is null under themes without an action bar, hence the check.
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.show();
                actionBar.setDisplayHomeAsUpEnabled(isDetailActivity());
            } else {
                actionBar.hide();
            }
        }
        if (getHandleCustomWindowColor()) {
            getWindow().getDecorView().setBackgroundColor(ThemeResolver.getCustomColor(this));
        }
        Analytics.trackEvent("Screen", getActivityTypeForAnalytics(), getActivityTitleForAnalytics());
        // runs once the screen is up
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                onDelayedAdLoad();
            }
        });
    }

    /** Called once the screen is up; subclasses load their ads here. */
    public void onDelayedAdLoad() {
        Log.d(getClass().getSimpleName(), "screen is up");
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isParentReachable()) {
            String[] classes = getParentClassNamesArray();
            String[] titles = getResources().getStringArray(R.array.activity_000_titles);
            // The index serves as both item id and order, so skipping the current screen leaves a
            // gap. With classes A, B, C on screen B, items 0 and 2 appear, and id 2 still opens C.
            // titles must be at least as long as classes.
            for (int i = 0; i < classes.length; i++) {
                if (!classes[i].equals(getClass().getName())) {
                    menu.add(Menu.NONE, i, i, titles[i]);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home on a screen that is not a detail screen falls through; its large resource id fails
        // the bounds check below and goes on to super.
        if (id == android.R.id.home && isDetailActivity()) {
            finish();
            return true;
        }
        String[] classes = getParentClassNamesArray();
        if (isParentReachable() && id >= 0 && id < classes.length) {
            try {
                Class<?> c = Class.forName(classes[id]);
                if (Activity.class.isAssignableFrom(c)) {
                    ActivityLauncher.start(this, new Intent(this, c));
                } else {
                    // A section class that is not an Activity needs an accessible no-argument
                    // constructor and a public runIntent(Context), because getMethod finds public
                    // methods only.
                    c.getMethod("runIntent", Context.class)
                            .invoke(c.getDeclaredConstructor().newInstance(), this);
                }
                return true;
            } catch (ReflectiveOperationException e) {
                // Any reflective failure, including an exception thrown inside runIntent, is
                // logged, and the item then goes on to super.
                Log.w(getClass().getSimpleName(), "cannot open section " + id, e);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /** Tells whether an activity can reach another of the app's sections. */
    public static class ParentChecker {

        /** True when the activity's section names hold a loadable class other than its own. */
        public boolean isReachable(AndromoActivity activity, String style) {
            // Returns at the first name, other than the caller's own class, that Class.forName can
            // load. Names it cannot load are skipped, and a list holding only the caller gives
            // false.
            for (String name : activity.getParentClassNamesArray()) {
                if (!name.equals(activity.getClass().getName())) {
                    try {
                        Class.forName(name);
                        return true;
                    } catch (ClassNotFoundException e) {
                        // not part of this build
                    }
                }
            }
            return false;
        }
    }
}
