/*
 * A SlideTransition whose every override returns false or zero, so it never inflates a layout or
 * adds a view.
 */
package com.lorrodex.videos;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpTransitionFour extends SlideTransition {
    @Override
    protected boolean shouldInflate() {
        return false;
    }

    @Override
    protected boolean prepareView(Activity ctx, View view) {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    /**
     * This override replaces the base show entirely, so even the null checks are skipped and the
     * parent stays untouched.
     */
    @Override
    public boolean show(Activity ctx, ViewGroup parent, SlideDirection direction) {
        return false;
    }
}
