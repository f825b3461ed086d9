/*
 * Stateless class that can be built only inside its package, through a constructor whose byte
 * argument is ignored.
 */
package com.lorrodex.videos;

public final class Placeholder {

    private Placeholder() {
    }

    Placeholder(byte unused) {
        this();
    }
}
