/*
 * Keeps one shared Sentinel, built when this class is first initialized.
 */
package com.lorrodex.videos;

final class SentinelHolder {

    public static final Sentinel INSTANCE = new Sentinel((byte) 0);
}
