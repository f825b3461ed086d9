package com.lorrodex.videos;

/**
 * The way SlideTransition slides a shown view out of sight.
 */
public enum SlideDirection {
    /**
     * PartsTest shows a view with each; TransitionHelper always passes UP.
     */
    UP,
    DOWN
}
