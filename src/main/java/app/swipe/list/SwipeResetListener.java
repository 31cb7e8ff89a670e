/*
 * When a swipe animation ends, sets the list view's b field to 0 and then resets the controller's
 * state through SwipeController.resetState.
 */
package app.swipe.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class SwipeResetListener extends AnimatorListenerAdapter {
    public final SwipeController controller;

    public SwipeResetListener(SwipeController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.controller.swipeListView.b = 0;
        SwipeController.resetState(this.controller);
    }
}
