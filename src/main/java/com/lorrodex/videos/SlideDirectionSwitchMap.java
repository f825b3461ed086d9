/*
 * A final class with no members at all.
 */
package com.lorrodex.videos;

final class SlideDirectionSwitchMap {
}
