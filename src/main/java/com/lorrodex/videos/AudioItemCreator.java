/*
 * Parcelable creator for AudioItem that builds a fresh item through its byte constructor without
 * reading the parcel, and makes arrays of the requested size.
 */
package com.lorrodex.videos;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioItemCreator implements Parcelable.Creator<AudioItem> {

    @Override
    public final AudioItem createFromParcel(Parcel in) {
        return new AudioItem((byte) 0);
    }

    @Override
    public final AudioItem[] newArray(int size) {
        return new AudioItem[size];
    }
}
