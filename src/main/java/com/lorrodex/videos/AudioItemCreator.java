package com.lorrodex.videos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Ignores the parcel contents, so every restored AudioItem is a fresh default instance.
 */
final class AudioItemCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new AudioItem((byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AudioItem[size];
    }
}
