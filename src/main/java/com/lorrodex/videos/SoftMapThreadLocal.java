/*
 * Gives each thread, on first access, a soft reference to a new empty map from pattern to date
 * format, which DateFormatCache reads and refills.
 */
package com.lorrodex.videos;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

final class SoftMapThreadLocal extends ThreadLocal<SoftReference<Map<String, SimpleDateFormat>>> {
    @Override
    protected SoftReference<Map<String, SimpleDateFormat>> initialValue() {
        return new SoftReference<>(new HashMap<>());
    }
}
