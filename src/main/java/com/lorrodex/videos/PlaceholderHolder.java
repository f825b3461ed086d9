/*
 * Holds one shared Placeholder, created when this class is first initialized.
 */
package com.lorrodex.videos;

final class PlaceholderHolder {

    public static final Placeholder INSTANCE = new Placeholder((byte) 0);
}
