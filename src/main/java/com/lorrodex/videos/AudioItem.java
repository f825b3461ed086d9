package com.lorrodex.videos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries no state: instances come only through the package-private byte constructor.
 */
public final class AudioItem implements Parcelable {
    /**
     * writeToParcel writes no fields, so AudioItemCreator has none to read back.
     */
    public static final Parcelable.Creator<AudioItem> CREATOR = new AudioItemCreator();

    private AudioItem() {
    }

    AudioItem(byte unused) {
        this();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
