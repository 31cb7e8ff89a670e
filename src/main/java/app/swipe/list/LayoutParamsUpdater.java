package app.swipe.list;

import android.view.View;
import android.view.ViewGroup;

/**
 * Per-frame update listener that copies the animator's current value into the row height.
 */
public class LayoutParamsUpdater implements c.e.a.k.g {

    public final ViewGroup.LayoutParams layoutParams;
    public final View view;

    /**
     * The controller argument is not kept.
     */
    public LayoutParamsUpdater(SwipeController controller, ViewGroup.LayoutParams layoutParams, View view) {
        this.layoutParams = layoutParams;
        this.view = view;
    }

    @Override
    public void e(c.e.a.k animator) {
        ViewGroup.LayoutParams params = this.layoutParams;
        // current animated height, taken from the first value holder
        c.e.a.i[] holders = animator.s;
        params.height = (Integer) (holders != null && holders.length > 0 ? holders[0].c() : null);
        // Setting the params again makes the view lay out with the new height.
        this.view.setLayoutParams(this.layoutParams);
    }
}
