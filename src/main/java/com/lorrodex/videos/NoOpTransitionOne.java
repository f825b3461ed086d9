/*
 * A SlideTransition that answers every hook with false or zero and never inflates, prepares or
 * shows anything.
 */
package com.lorrodex.videos;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpTransitionOne extends SlideTransition {
    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected boolean prepareView(Activity activity, View view) {
        return false;
    }

    @Override
    protected boolean shouldInflate() {
        return false;
    }

    /**
     * This replaces the base show, so nothing is added to the parent and false always comes back.
     */
    @Override
    public boolean show(Activity activity, ViewGroup parent, SlideDirection direction) {
        return false;
    }
}
