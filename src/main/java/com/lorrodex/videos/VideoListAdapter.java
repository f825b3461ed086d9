package com.lorrodex.videos;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * Binds each video's title, pubdate and description to the item layout; a click on a row opens
 * the video, a long click shares it.
 */
public final class VideoListAdapter extends SimpleCursorAdapter
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private final YouTubeActivityBase activity;

    public VideoListAdapter(YouTubeActivityBase activity, Cursor cursor, ListView listView, int itemLayout) {
        // The two arrays pair by index, so column title fills R.id.title and so on. The cursor
        // must hold an _id column, as CursorAdapter requires. Flag 0 registers no content
        // observer.
        super(activity, itemLayout, cursor, new String[] { "title", "pubdate", "description" },
                new int[] { R.id.title, R.id.pubdate, R.id.description }, 0);
        this.activity = activity;
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position, not the row id, is passed on, so it must index the same order as this
        // adapter's cursor.
        activity.openVideo(position);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.shareVideo(position);
        // Returning true consumes the long click.
        return true;
    }
}
