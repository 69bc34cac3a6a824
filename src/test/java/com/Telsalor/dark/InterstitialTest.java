/*
 * Unit tests of InterstitialHelperBase's timing rules, using CountingHelper as both the helper and
 * the action so it can count action runs and resets. Each test walks the four states through show,
 * onDismissed and onFailed and compares the counts with a per-state table. The last test checks
 * the static restore flag that AudioServiceReceiver handles. @After clears every static the tests
 * touch.
 */
package com.Telsalor.dark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    /**
     * Ordered so that row s of each table below belongs to STATES[s].
     */
    private static final int[] STATES = {InterstitialState.RUN_BEFORE_SHOW,
            InterstitialState.RUN_AFTER_SHOW, InterstitialState.RUN_ON_DISMISS,
            InterstitialState.RUN_ON_DISMISS_OR_FAIL};

    /** A helper whose state and ad are set by the test; counts its runs and resets. */
    static final class CountingHelper extends InterstitialHelperBase implements Runnable {
        final int state;
        final boolean available;
        int runs;
        int resets;

        CountingHelper(int state, boolean available) {
            this.state = state;
            this.available = available;
            // Installs itself as the app's helper, replacing whatever an earlier test left.
            AdHelper.interstitial = this;
        }

        @Override
        public void run() {
            runs++;
        }

        @Override
        protected boolean canShow(Activity activity) {
            return true;
        }

        @Override
        protected boolean isLoaded() {
            return available;
        }

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean isClosed() {
            return false;
        }

        @Override
        protected boolean isAvailable() {
            return available;
        }

        @Override
        protected void reset() {
            resets++;
        }
    }

    @After
    public void forgetTheHelper() {
        // Static fields outlive a test, so a helper or flag left here would change the next test's
        // counts.
        AdHelper.interstitial = null;
        InterstitialHelperBase.restorePending = false;
        InterstitialHelperBase.currentAudioItem = null;
    }

    @Test
    public void aShownAdRunsTheActionOnceWhenItsStateSays() {
        // runs after show, after a dismissal, after a second dismissal; dones at show, by state
        int[][] runs = {{1, 1, 1, 0}, {1, 1, 1, 1}, {0, 1, 1, 0}, {0, 1, 1, 0}};
        // Example, the RUN_ON_DISMISS row {0, 1, 1, 0}: show runs nothing, the first dismissal
        // runs the action, the second adds no run, and only the two dismissals reset.
        for (int s = 0; s < 4; s++) {
            CountingHelper helper = new CountingHelper(STATES[s], true);
            // The helper passes itself as the action, so runs counts executions; show returns true
            // because the ad is available.
            assertTrue(helper.show(helper));
            assertEquals("state " + s, runs[s][0], helper.runs);
            assertEquals("state " + s, runs[s][3], helper.resets);
            helper.onDismissed();
            assertEquals("state " + s, runs[s][1], helper.runs);
            helper.onDismissed();
            assertEquals("state " + s, runs[s][2], helper.runs);
            assertEquals("state " + s, runs[s][3] + 2, helper.resets);
        }
    }

    @Test
    public void anUnavailableAdRunsTheActionAtOnce() {
        for (int state : STATES) {
            CountingHelper helper = new CountingHelper(state, false);
            // With no ad, show returns false, runs the action once and resets once in every state,
            // and later callbacks add no run.
            assertFalse(helper.show(helper));
            assertEquals("state " + state, 1, helper.runs);
            assertEquals("state " + state, 1, helper.resets);
            helper.onDismissed();
            helper.onFailed();
            assertEquals("state " + state, 1, helper.runs);
        }
    }

    @Test
    public void aFailedAdRunsTheActionOnlyWhenItsStateSaysFail() {
        // runs after a failure, then after a dismissal, by state
        int[][] runs = {{1, 1}, {1, 1}, {0, 1}, {1, 1}};
        // Example: RUN_ON_DISMISS {0, 1} waits through the failure and runs on dismissal, while
        // RUN_ON_DISMISS_OR_FAIL {1, 1} runs on the failure and not again.
        for (int s = 0; s < 4; s++) {
            CountingHelper helper = new CountingHelper(STATES[s], true);
            helper.show(helper);
            // Taken after show, because show already resets in RUN_AFTER_SHOW, so only the
            // failure's reset is compared.
            int resets = helper.resets;
            helper.onFailed();
            assertEquals("state " + s, runs[s][0], helper.runs);
            assertEquals("state " + s, resets + 1, helper.resets);
            helper.onDismissed();
            assertEquals("state " + s, runs[s][1], helper.runs);
        }
    }

    @Test
    public void audioReceiverClearsTheRestoreOnTheFirstPauseOnly() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        InterstitialHelperBase.restorePending = true;
        // An intent with another action leaves the pending restore set.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other").putExtra("", "Paused"));
        assertTrue(InterstitialHelperBase.restorePending);

        // the receiver's own (empty) action and extra name
        Intent paused = new Intent("").putExtra("", AudioService.PlaybackAction.Paused.name());
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertFalse(InterstitialHelperBase.restorePending);

        AudioItem kept = new AudioItem();
        InterstitialHelperBase.currentAudioItem = kept;
        // A second pause with an audio item set keeps the flag cleared and does not replace the
        // item.
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertFalse(InterstitialHelperBase.restorePending);
        assertSame(kept, InterstitialHelperBase.currentAudioItem);
    }
}
