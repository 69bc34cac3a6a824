/*
 * Parcelable marker for the paused audio item; it round-trips through a Parcel as a fresh, empty
 * instance.
 */
package com.Telsalor.dark;

import android.os.Parcel;
import android.os.Parcelable;

/** The audio item that was playing when playback paused; it carries no fields of its own. */
public class AudioItem implements Parcelable {

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            // Reads nothing, matching writeToParcel; any field added later must be written and
            // read in the same order in both methods.
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // nothing to write: the item has no fields
    }
}
