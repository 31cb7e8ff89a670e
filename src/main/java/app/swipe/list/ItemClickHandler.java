/*
 * Click handler for a swipe-list row that reports the controller's current position to the list's
 * SwipeListener through onItemClicked.
 */
package app.swipe.list;

import android.view.View;

import com.fortysevendeg.swipelistview.SwipeListView;

public class ItemClickHandler implements View.OnClickListener {
    public final SwipeController controller;

    public ItemClickHandler(SwipeController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        SwipeController controller = this.controller;
        SwipeListView swipeListView = controller.swipeListView;
        // The position is read from the controller at click time, not fixed when the handler is
        // created.
        int position = controller.position;
        SwipeListener listener = swipeListView.h;
        if (listener != null && position != -1) {
            listener.onItemClicked(position);
        }
    }
}
