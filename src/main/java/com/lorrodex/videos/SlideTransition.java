/*
 * Shows a view inflated from a subclass-chosen layout inside a parent and, for UP or DOWN, slides
 * it out of sight after a delay. Subclasses decide whether to inflate, which layout to use and how
 * to set up the view. onAttach, onResume and onPause are empty hooks they may override.
 */
package com.lorrodex.videos;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class SlideTransition {
    boolean animating;
    private boolean paused;

    TransitionHelper host;

    public SlideTransition() {
        this.animating = false;
        this.paused = false;
    }

    protected abstract boolean shouldInflate();

    protected abstract int getLayoutResId();

    protected abstract boolean prepareView(Activity activity, View view);

    protected void onAttach(Activity activity) {
    }

    /**
     * Returns false for a null activity or parent, or when no view was inflated. Once a view is
     * added it returns true whatever the direction, since DOWN returns true early and every other
     * path sets completed.
     */
    public boolean show(Activity activity, ViewGroup parent, SlideDirection direction) {
        if (activity == null || parent == null)
            return false;
        else {
            boolean completed = false;
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            int layoutResId = this.getLayoutResId();
            View view = null;

            // Inflating with a null root means the layout root's own layout params are not applied
            // against the parent. The result of prepareView does not change what happens next.
            if (this.shouldInflate() && layoutInflater != null) {
                view = layoutInflater.inflate(layoutResId, null);
                if (view != null)
                    this.prepareView(activity, view);
            }

            if (view != null) {
                parent.addView(view);

                // Slide the view out of sight after a delay
                switch (direction) {
                    case UP:
                        if (ActivityChecker.isActive(activity)) {
                            // A Handler built this way binds to the calling thread's Looper, so
                            // show must run on a thread that has one.
                            Handler handler = new Handler();
                            // Moves the view from its place by its own full height upward, -1
                            // relative to itself, over 500 ms and speeding up as it goes.
                            TranslateAnimation animation = new TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF, 0.f,
                                    Animation.RELATIVE_TO_SELF, 0.f,
                                    Animation.RELATIVE_TO_SELF, 0.f,
                                    Animation.RELATIVE_TO_SELF, -1.f);
                            animation.setDuration(500L);
                            animation.setInterpolator(new AccelerateInterpolator(1.f));
                            animation.setAnimationListener(new ViewAnimationListener(view));
                            // After 20 seconds the AnimationStarter runs. It skips the animation
                            // if the view has been collected or set GONE by then.
                            handler.postDelayed(new AnimationStarter(view, animation), 20000L);
                        }
                        break;

                    case DOWN:
                        if (ActivityChecker.isActive(activity)) {
                            Handler handler = new Handler();
                            // This mirrors the UP case, but the final Y of +1 slides the view down
                            // by its own height.
                            TranslateAnimation animation = new TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF, 0.f,
                                    Animation.RELATIVE_TO_SELF, 0.f,
                                    Animation.RELATIVE_TO_SELF, 0.f,
                                    Animation.RELATIVE_TO_SELF, 1.f);
                            animation.setDuration(500L);
                            animation.setInterpolator(new AccelerateInterpolator(1.f));
                            animation.setAnimationListener(new ViewAnimationListener(view));
                            handler.postDelayed(new AnimationStarter(view, animation), 20000L);
                            return true;
                        }
                        break;

                    default:
                        break;
                }
                completed = true;
            }

            return completed;
        }
    }

    protected void onResume(Activity activity) {
    }

    protected void onPause(Activity activity) {
    }
}
