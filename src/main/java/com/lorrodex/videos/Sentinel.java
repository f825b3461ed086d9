/*
 * Stateless class that can be built only within its package, through a constructor taking an
 * ignored byte.
 */
package com.lorrodex.videos;

public final class Sentinel {

    private Sentinel() {
    }

    Sentinel(byte unused) {
        this();
    }
}
