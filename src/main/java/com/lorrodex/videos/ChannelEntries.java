package com.lorrodex.videos;

import android.net.Uri;

/** The channels stored by VideosProvider: _id, title, link, last_update. */
public final class ChannelEntries {
    /**
     * Matches CHANNELS in VideosProvider; appending an _id matches CHANNEL.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + VideosProvider.AUTHORITY + "/channels");
}
