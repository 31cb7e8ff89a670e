package app.swipe.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of a removed row's shrink: tells the controller, which reports the removals once the last
 * one is done and gives the rows back their height.
 */
public class HeightAnimationListener extends AnimatorListenerAdapter {
    public final SwipeController controller;
    public final int height;

    public HeightAnimationListener(SwipeController controller, int height) {
        this.controller = controller;
        this.height = height;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Passes the row's height, which the controller gives back to every removed row at the
        // end.
        controller.endRemoval(height);
    }
}
