/*
 * Hands out SimpleDateFormat instances cached per thread and keyed by pattern, so no instance is
 * shared across threads. The per-thread map is held softly, so memory pressure can drop it and it
 * gets rebuilt on demand.
 */
package com.lorrodex.videos;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class DateFormatCache {
    private static final ThreadLocal<SoftReference<Map<String, SimpleDateFormat>>> formats = new SoftMapThreadLocal();

    public static SimpleDateFormat getFormat(String format, boolean currentLocale) {
        Map<String, SimpleDateFormat> current = formats.get().get();
        // A null map means the collector cleared the soft reference, so a new map is stored in its
        // place for this thread.
        if (current == null) {
            current = new HashMap<>();
            formats.set(new SoftReference<>(current));
        }

        SimpleDateFormat result;
        if ((result = current.get(format)) == null) {
            if (currentLocale) result = new SimpleDateFormat(format, Locale.getDefault());
            else result = new SimpleDateFormat(format, Locale.US);
            // Every format created here works in UTC whatever locale it was built with.
            result.setTimeZone(TimeZone.getTimeZone("UTC"));
            current.put(format, result);
        }

        return result;
    }
}
