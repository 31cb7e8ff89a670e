package app.swipe.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * End of a removed row's shrink: turns the row's child clipping back on.
 */
public class ViewAnimationListener extends AnimatorListenerAdapter {
    public final SwipeController controller;
    public final View view;

    public ViewAnimationListener(SwipeController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // view must be a ViewGroup. Clipping is restored once the shrink ends.
        SwipeController.setLayoutClipping((ViewGroup) view, true);
    }
}
