/*
 * Keeps the channels and videos tables in one SQLite database and serves them through a content
 * provider. query narrows channels/# to that single row and sorts videos newest first by default.
 * insert reuses an existing channel that has the same link. update and delete pass the caller's
 * selection straight to the matched table.
 */
package com.lorrodex.videos;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stores the channels and their videos in SQLite.
 */
public final class VideosProvider extends ContentProvider {
    static final String AUTHORITY = "com.lorrodex.videos";

    private static final int CHANNELS = 1;
    private static final int CHANNEL = 2;
    private static final int LINKS = 3;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "channels", CHANNELS);
        MATCHER.addURI(AUTHORITY, "channels/#", CHANNEL);
        MATCHER.addURI(AUTHORITY, "links", LINKS);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "videos.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // link is UNIQUE, so a plain insert of a duplicate link would fail; insert checks
                // for it first.
                db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY, title TEXT, link TEXT UNIQUE, last_update TEXT)");
                // A video stored again for its channel replaces its row.
                db.execSQL("CREATE TABLE links (_id INTEGER PRIMARY KEY, channel_id INTEGER, title TEXT, video_id TEXT,"
                        + " description TEXT, pubdate TEXT, thumb TEXT, UNIQUE (channel_id, video_id) ON CONFLICT REPLACE)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        // Only LINKS picks the links table; CHANNELS, CHANNEL and unmatched URIs all go to
        // channels.
        return MATCHER.match(uri) == LINKS ? "links" : "channels";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (MATCHER.match(uri) == CHANNEL) {
            // The caller's selection and arguments are replaced, so channels/5 returns only the
            // row whose _id is 5.
            selection = "_id = ?";
            selectionArgs = new String[] { uri.getLastPathSegment() };
        }
        if (sortOrder == null && MATCHER.match(uri) == LINKS) {
            // pubdate is compared as text, so the newest video comes first for time stamps that
            // are written largest field first.
            sortOrder = "pubdate DESC";
        }
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** A channel whose link is already stored keeps its row, whose URI is returned. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (MATCHER.match(uri) == CHANNELS) {
            // Looks up an existing channel by link, so a second insert of the same feed returns
            // the first row's URI instead of adding a row.
            Cursor cursor = db.query("channels", new String[] { "_id" }, "link = ?",
                    new String[] { values.getAsString("link") }, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    return ContentUris.withAppendedId(uri, cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        // For links, a row with the same channel_id and video_id is replaced, so the returned id
        // is a new one for that video.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
