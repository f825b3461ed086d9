/*
 * An IntentService that handles each intent in turn on its worker thread. It fetches the feed at
 * the URL extra and parses every entry before touching the database. It then inserts each entry as
 * a video of the CHANNEL_ID extra and, when asked, deletes that channel's stored videos that are
 * missing from this feed. A start broadcast goes out before the fetch and a processed broadcast
 * after it, whether or not the fetch worked.
 */
package com.lorrodex.videos;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Downloads a channel's Atom feed, stores its videos under the channel and broadcasts
 * FEED_STARTING and then FEED_PROCESSED for the feed's URL.
 */
public class YouTubeService extends IntentService {

    public YouTubeService() {
        super("YouTubeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("URL");
        // Without a CHANNEL_ID extra, the videos are stored under channel -1.
        long channelId = intent.getLongExtra("CHANNEL_ID", -1);
        broadcast("com.lorrodex.videos.intent.action.FEED_STARTING", url);
        try {
            List<ContentValues> entries;
            InputStream in = new URL(url).openStream();
            try {
                // The whole feed is parsed while the stream is open; the finally block closes the
                // stream even when parsing throws.
                entries = parse(in, channelId);
            } finally {
                in.close();
            }

            ContentResolver cr = getContentResolver();
            List<String> videoIds = new ArrayList<>();
            for (ContentValues entry : entries) {
                // Each insert replaces any row with the same channel_id and video_id, so fetching
                // a feed again does not double its videos.
                cr.insert(LinkEntries.CONTENT_URI, entry);
                videoIds.add(entry.getAsString("video_id"));
            }
            if (intent.getBooleanExtra("REMOVE_ITEMS_NOT_IN_FEED", false)) {
                // The channel id goes first to match the first ?. With three entries, the clause
                // ends in NOT IN (?,?,?) and the arguments are channelId followed by the three
                // video ids.
                videoIds.add(0, Long.toString(channelId));
                String placeholders = TextUtils.join(",", Collections.nCopies(entries.size(), "?"));
                cr.delete(LinkEntries.CONTENT_URI, "channel_id = ? AND video_id NOT IN (" + placeholders + ")",
                        videoIds.toArray(new String[0]));
            }
        } catch (IOException | XmlPullParserException e) {
            // A feed that can't be fetched or read stores nothing; the refresh still ends below.
        }
        broadcast("com.lorrodex.videos.intent.action.FEED_PROCESSED", url);
    }

    private void broadcast(String action, String url) {
        Intent intent = new Intent(action);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("URL", url);
        intent.putExtra("STARTING", false);
        sendBroadcast(intent);
    }

    /** Reads each entry's yt:videoId, title, published, media:description and media:thumbnail url. */
    private static List<ContentValues> parse(InputStream in, long channelId)
            throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        // With namespace processing off, element names keep their prefixes, so they are matched
        // below as written, such as yt:videoId.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(in, null);
        List<ContentValues> entries = new ArrayList<>();
        ContentValues entry = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Tags before the first entry, such as the feed's own title, are skipped while entry
            // is still null.
            if (name.equals("entry")) {
                entry = new ContentValues();
                entry.put("channel_id", channelId);
                entries.add(entry);
            } else if (entry != null) {
                switch (name) {
                    // nextText reads the element's text and leaves the parser on its end tag,
                    // which the loop's next() then moves past.
                    case "yt:videoId": entry.put("video_id", parser.nextText()); break;
                    case "title": entry.put("title", parser.nextText()); break;
                    case "published": entry.put("pubdate", parser.nextText()); break;
                    case "media:description": entry.put("description", parser.nextText()); break;
                    case "media:thumbnail": entry.put("thumb", parser.getAttributeValue(null, "url")); break;
                    default: break;
                }
            }
        }
        return entries;
    }
}
