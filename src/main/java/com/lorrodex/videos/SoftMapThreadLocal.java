package com.lorrodex.videos;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Seeds each thread with a soft reference to an empty map, so get never returns null.
 */
final class SoftMapThreadLocal extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return new SoftReference<>(new HashMap<>());
    }
}
