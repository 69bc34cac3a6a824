/*
 * Holds only the PlaybackAction enum; the receiver test sends Paused by its name.
 */
package com.Telsalor.dark;

/** The playback states that InterstitialHelperBase.AudioServiceReceiver is told of. */
public final class AudioService {

    public enum PlaybackAction {
        Paused
    }

    private AudioService() {
    }
}
