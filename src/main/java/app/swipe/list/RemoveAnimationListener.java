/*
 * Runs when a row's first animation ends and, if animate is set, shrinks the row's height to 1
 * ahead of its removal. It tells the controller removal has begun and turns off clipping on the
 * row. It then builds an int ValueAnimator from the current height to 1, lasting the controller's
 * animationDuration, and attaches the height, view and layout-param listeners. Finally it queues a
 * PendingRemoval for the row and starts the animator. The controller's state is reset whether or
 * not animate is set.
 */
package app.swipe.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class RemoveAnimationListener extends AnimatorListenerAdapter {
    public final SwipeController controller;
    public final boolean animate;
    public final View view;
    public final int position;

    public RemoveAnimationListener(SwipeController controller, boolean animate, View view, int position) {
        this.controller = controller;
        this.animate = animate;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.animate) {
            this.controller.beginRemoval();

            SwipeController.setLayoutClipping((ViewGroup) this.view, false);

            ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
            // The starting height is also handed to HeightAnimationListener.
            final int height = this.view.getHeight();

            // animate the row height from its current value down to 1
            int[] heights = {height, 1};
            ValueAnimator animator = new ValueAnimator();
            PropertyValuesHolder[] holders = animator.getValues();
            // A new ValueAnimator starts with no value holders, so one unnamed int holder is
            // usually created in the else branch.
            if (holders != null && holders.length != 0) {
                holders[0].setIntValues(heights);
            } else {
                animator.setValues(PropertyValuesHolder.ofInt("", heights));
            }

            animator.setDuration(this.controller.animationDuration);
            animator.addListener(new HeightAnimationListener(this.controller, height));

            animator.addListener(new ViewAnimationListener(this.controller, this.view));

            animator.addUpdateListener(new LayoutParamsUpdater(this.controller, layoutParams, this.view));

            // The row is queued as a pending removal before start() is called.
            this.controller.pendingRemovals.add(this.controller.new PendingRemoval(this.position, this.view));

            animator.start();
        }
        // Runs in both cases, after the removal animation has been started or skipped.
        SwipeController.resetState(this.controller);
    }
}
