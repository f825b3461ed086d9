package com.lorrodex.videos;

import android.net.Uri;

/** The videos stored by VideosProvider: _id, channel_id, title, video_id, description, pubdate, thumb. */
public final class LinkEntries {
    /**
     * Matches LINKS; queries on it default to the newest pubdate first.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + VideosProvider.AUTHORITY + "/links");
}
