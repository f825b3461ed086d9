/*
 * An empty final class with no fields or methods.
 */
package com.lorrodex.videos;

public final class EmptyHolder {
}
