package com.lorrodex.videos;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Holds the app's transitions and hands them the content layout and the activity's lifecycle.
 */
final class TransitionHelper {
    private final SlideTransition[] transitions = {
        new NoOpTransitionOne(), new NoOpTransitionTwo(), new NoOpTransitionThree(), new NoOpTransitionFour()
    };

    public TransitionHelper() {
        // Each transition gets its back reference before any of them is attached or shown.
        for (SlideTransition transition : transitions)
            transition.host = this;
    }

    /** Attaches every transition, then shows them in turn until one has shown its view. */
    public void show(Activity activity, ViewGroup parent) {
        // Every transition is attached, even those the loop below never reaches.
        for (SlideTransition transition : transitions)
            transition.onAttach(activity);
        // At most one transition shows per call; a false return hands the turn to the next.
        for (SlideTransition transition : transitions)
            if (transition.show(activity, parent, SlideDirection.UP))
                break;
    }

    public void onResume(Activity activity) {
        for (SlideTransition transition : transitions)
            transition.onResume(activity);
    }

    public void onPause(Activity activity) {
        for (SlideTransition transition : transitions)
            transition.onPause(activity);
    }
}
