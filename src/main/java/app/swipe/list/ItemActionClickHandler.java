/*
 * Click handler for a row's action view in a swipe list. It reports the controller's current
 * position to the list's SwipeListener through onItemActionClicked.
 */
package app.swipe.list;

import android.view.View;

import com.fortysevendeg.swipelistview.SwipeListView;

public class ItemActionClickHandler implements View.OnClickListener {
    public final SwipeController controller;

    public ItemActionClickHandler(SwipeController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        SwipeController controller = this.controller;
        SwipeListView swipeListView = controller.swipeListView;
        int position = controller.position;
        SwipeListener listener = swipeListView.h;
        // Does nothing when no listener is set or when the controller's position is -1.
        if (listener != null && position != -1) {
            listener.onItemActionClicked(position);
        }
    }
}
