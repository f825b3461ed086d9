/*
 * A SlideTransition with all overrides returning false or zero, so no layout is inflated and
 * nothing is displayed.
 */
package com.lorrodex.videos;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpTransitionTwo extends SlideTransition {
    @Override
    protected boolean shouldInflate() {
        return false;
    }

    /**
     * This bypasses the base show completely, so no null checks, inflation or animation happen and
     * it just reports false.
     */
    @Override
    public boolean show(Activity activity, ViewGroup parent, SlideDirection direction) {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected boolean prepareView(Activity activity, View view) {
        return false;
    }
}
