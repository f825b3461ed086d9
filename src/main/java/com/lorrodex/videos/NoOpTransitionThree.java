/*
 * A SlideTransition stub whose overrides return only false or zero, leaving every show call
 * without a view.
 */
package com.lorrodex.videos;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpTransitionThree extends SlideTransition {
    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected boolean shouldInflate() {
        return false;
    }

    @Override
    protected boolean prepareView(Activity activity, View view) {
        return false;
    }

    /**
     * This overrides the inherited show, so the base inflation and slide scheduling never run and
     * the result is false.
     */
    @Override
    public boolean show(Activity activity, ViewGroup parent, SlideDirection direction) {
        return false;
    }
}
