/*
 * An animation listener that sets its view to GONE when the animation it is set on ends, so the
 * view no longer takes space in its layout; start and repeat events are ignored.
 */
package com.lorrodex.videos;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the view once its slide-out animation ends.
 */
final class ViewAnimationListener implements Animation.AnimationListener {
    private final View view;

    public ViewAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
