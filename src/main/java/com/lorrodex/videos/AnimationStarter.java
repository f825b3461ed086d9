/*
 * Starts an animation on a view when run, as SlideTransition posts it after a delay. The view is
 * held weakly so a pending run does not keep it alive.
 */
package com.lorrodex.videos;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
    private final WeakReference<View> viewRef;
    private final Animation animation;

    public AnimationStarter(View view, Animation animation) {
        this.viewRef = new WeakReference<>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        View view = viewRef.get();

        // Nothing happens if the view was collected, the animation is null or the view is GONE.
        if (view != null && animation != null)
            if (view.getVisibility() != View.GONE)
                view.startAnimation(animation);
    }
}
