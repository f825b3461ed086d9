package com.lorrodex.videos;

import java.text.ParseException;
import java.util.Date;

final class TimeStampUtils {
    /**
     * Fields are zero-padded and most significant first, so the text sorts as the times do;
     * seconds are the finest unit.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** The current time as UTC text. */
    public static String getCurrentTimeStamp() {
        return DateFormatCache.getFormat(FORMAT, false).format(new Date());
    }

    /** The time of a text made by getCurrentTimeStamp; null for text it can't read. */
    public static Date parseTimeStamp(String timeStamp) {
        try {
            return DateFormatCache.getFormat(FORMAT, false).parse(timeStamp);
        } catch (ParseException e) {
            return null;
        }
    }
}
