/*
 * Callbacks a swipe list sends for dismissed positions, row clicks and action clicks.
 */
package app.swipe.list;

public interface SwipeListener {

    void onDismissed(int[] positions);

    void onItemClicked(int position);

    void onItemActionClicked(int position);
}
