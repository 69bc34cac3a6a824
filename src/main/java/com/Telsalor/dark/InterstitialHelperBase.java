package com.Telsalor.dark;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    static boolean restorePending;
    static AudioItem currentAudioItem;
    static android.support.v4.content.c broadcastManager;
    static Context appContext;
    static AudioServiceReceiver audioReceiver;
    boolean ready = true;

    /**
     * Holds the runnable that will ne executed
     */
    private Runnable pendingAction;

    /**
     * Runs the pending action once and clears it
     */
    private void runPendingAction() {
        // Cleared only after run returns, so an action that throws stays pending.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     *
     * @return a label for this helper
     */
    public String getLabel() {
        return "developer_forgot_about_this_one";
    }


    /**
     *
     * @param activity activity to show the ad in
     * @return true, if ad could be shown. false if not
     */
    protected abstract boolean canShow(Activity activity);

    /**
     * shows an ad
     *
     * @return true when ad was shown, false if not
     */
    public final boolean show(Runnable action) {
        // Replaces any earlier pending action without running it.
        pendingAction = action;
        // The action runs before availability is checked; done is reported once, below when the
        // ad is unavailable, else on dismissal.
        if (getState() == InterstitialState.RUN_BEFORE_SHOW) {
            runPendingAction();
        }
        // show displays nothing itself; its result is only isAvailable().
        boolean result = isAvailable();
        if (result == false || getState() == InterstitialState.RUN_AFTER_SHOW) {
            //if it did not show, execute the runnable immediately
            runPendingAction();
            //simulate the dismissed state to let the caller know that this helper is done
            AdHelper.onHelperDone();
        }
        return result;
    }

    /**
     *
     * @return true, if the interstitial has been loaded and should be displayed. false if not
     */
    protected abstract boolean isLoaded();

    protected abstract int getState();


    /**
     * @return true, if the ad was closed and showing should be suppressed, false if not
     */
    protected abstract boolean isClosed();

    /**
     * methods that need to get overriden by subclass
     */
    protected abstract boolean isAvailable();

    protected abstract void reset();


    /**
     * should be called when the ad was dismissed to report that the ad was closed
     */
    protected final void onDismissed() {
        // onHelperDone is reported on every dismissal, whatever the state.
        if (getState() == InterstitialState.RUN_ON_DISMISS||
                getState() == InterstitialState.RUN_ON_DISMISS_OR_FAIL) {
            //if it was dismissed, execute the runnable
            runPendingAction();
        }
        AdHelper.onHelperDone();
    }

    protected final void onFailed() {
        // Under RUN_ON_DISMISS a failure leaves the action pending until a dismissal or the next
        // show.
        if (getState() == InterstitialState.RUN_ON_DISMISS_OR_FAIL) {
            runPendingAction();
        }
        AdHelper.onHelperDone();
    }

    /**
     * Remembers the audio item when playback is paused while a restore is pending
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String actionName = intent.getStringExtra("");
                // valueOf throws if the extra is missing or not a PlaybackAction name.
                AudioService.PlaybackAction action = AudioService.PlaybackAction.valueOf(actionName);
                switch (action) {
                    case Paused:
                        // Only the first Paused broadcast after a restore request stores the item.
                        if (restorePending) {
                            currentAudioItem = intent.getParcelableExtra("");


                            restorePending = false;
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    }
}
