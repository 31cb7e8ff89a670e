/*
 * Long-press handler tied to one fixed row position. In choice mode it opens that row, but only
 * while the controller's position is zero or more. Otherwise it swipes the row.
 */
package app.swipe.list;

import android.view.View;

public class ItemLongClickHandler implements View.OnLongClickListener {
    public final int position;
    public final SwipeController controller;

    public ItemLongClickHandler(SwipeController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.controller.choiceMode) {
            if (this.controller.position >= 0) {
                this.controller.openItem(this.position);
            }
        } else {
            this.controller.swipeItem(this.position);
        }

        // Returning false leaves the long press unconsumed, so other handling of it still runs.
        return false;
    }
}
