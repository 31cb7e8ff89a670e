package app.swipe.list;

import android.view.View;
import android.view.ViewGroup;

/**
 * Runs when a row's first animation ends. For a removal, it starts a second animation that shrinks
 * the row.
 */
public class RemoveAnimationListener extends c.e.a.b_2 {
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
    public void b(c.e.a.a_2 animation) {
        // Without animate, only the controller state is reset.
        if (this.animate) {
            this.controller.beginRemoval();

            SwipeController.setLayoutClipping((ViewGroup) this.view, false);

            ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
            // The height is read once and passed to HeightAnimationListener as the starting value.
            final int height = this.view.getHeight();

            // animate the row height from its current value down to 1
            int[] heights = {height, 1};
            c.e.a.k animator = new c.e.a.k();
            c.e.a.i[] holders = animator.s;
            // Reuses the animator's first value holder when one exists. Otherwise it adds one with
            // the same heights.
            if (holders != null && holders.length != 0) {
                holders[0].g(heights);
            } else {
                animator.l(c.e.a.i.e("", heights));
            }

            animator.l = false;

            animator.k(this.controller.animationDuration);
            animator.a(new HeightAnimationListener(this.controller, height));

            animator.a(new ViewAnimationListener(this.controller, this.view));

            animator.e(new LayoutParamsUpdater(this.controller, layoutParams, this.view));

            // The row is queued as a pending removal before m() is called.
            this.controller.pendingRemovals.add(this.controller.new PendingRemoval(this.position, this.view));

            animator.m();
        }
        SwipeController.resetState(this.controller);
    }
}
