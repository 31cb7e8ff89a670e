/*
 * Animation update listener that writes each animated integer into a view's layout height and
 * reapplies the params, so the view resizes frame by frame.
 */
package app.swipe.list;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class LayoutParamsUpdater implements ValueAnimator.AnimatorUpdateListener {

    /**
     * This params object is mutated in place and then set on the view again, so layout picks up
     * the change.
     */
    public final ViewGroup.LayoutParams layoutParams;
    public final View view;

    public LayoutParamsUpdater(SwipeController controller, ViewGroup.LayoutParams layoutParams, View view) {
        this.layoutParams = layoutParams;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        ViewGroup.LayoutParams params = this.layoutParams;
        // current animated height, taken from the first value holder
        PropertyValuesHolder[] holders = animator.getValues();
        // With the holder built in RemoveAnimationListener, the values run from the row's height
        // down to 1; for example, 120 shrinks toward 1 over the animation.
        params.height = (Integer) (holders != null && holders.length > 0 ? animator.getAnimatedValue() : null);
        this.view.setLayoutParams(this.layoutParams);
    }
}
