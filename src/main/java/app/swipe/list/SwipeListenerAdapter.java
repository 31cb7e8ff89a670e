/*
 * No-op SwipeListener, so subclasses override only the callbacks they need.
 */
package app.swipe.list;

public class SwipeListenerAdapter implements SwipeListener {

    @Override
    public void onDismissed(int[] positions) {
    }

    @Override
    public void onItemClicked(int position) {
    }

    @Override
    public void onItemActionClicked(int position) {
    }
}
