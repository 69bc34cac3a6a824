/*
 * The four values getState may return; InterstitialTest tabulates when each one runs the pending
 * action.
 */
package com.Telsalor.dark;

/** When InterstitialHelperBase runs its pending action. */
public final class InterstitialState {

    public static final int RUN_BEFORE_SHOW = 0;
    public static final int RUN_AFTER_SHOW = 1;
    public static final int RUN_ON_DISMISS = 2;
    public static final int RUN_ON_DISMISS_OR_FAIL = 3;

    private InterstitialState() {
    }
}
