// Stand-in for com.fortysevendeg.swipelistview.SwipeListView (47 Degrees SwipeListView, an apklib
// that no Maven registry serves). Own small version: a ListView whose rows hold a front view
// (id swipelist_frontview) over a back view (id swipelist_backview); the touch work is done by the
// project's own app.swipe.list.SwipeController. Only the members the app calls are here.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.swipe.list.SwipeController;
import app.swipe.list.SwipeListener;

public class SwipeListView extends ListView {

    /** Touch state: 0 at rest, 1 while a row is swiped sideways. */
    public int b;
    /** The app's listener for row clicks and dismisses. */
    public SwipeListener h;
    /** The touch listener that swipes, opens and closes rows. */
    public SwipeController i;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ignores the front and back view attributes and gives id 0 for a missing name; the
        // library reads the attributes first and throws if no id is found.
        i = new SwipeController(this,
                context.getResources().getIdentifier("swipelist_frontview", "id", context.getPackageName()),
                context.getResources().getIdentifier("swipelist_backview", "id", context.getPackageName()));
    }

    public void setSwipeListViewListener(SwipeListener listener) {
        h = listener;
    }

    public void setSwipeMode(int swipeMode) {
        i.swipeMode = swipeMode;
    }

    /** Rows only reveal their back view (action 0, the one the app sets); nothing else is kept. */
    public void setSwipeActionLeft(int action) {
    }

    public void setSwipeActionRight(int action) {
    }

    public void setOffsetLeft(float offset) {
        i.offsetLeft = offset;
    }

    public void setOffsetRight(float offset) {
        i.offsetRight = offset;
    }

    public void setAnimationTime(long time) {
        i.animationDuration = time;
    }

    public void setSwipeOpenOnLongPress(boolean openOnLongPress) {
        i.choiceMode = openOnLongPress;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        i.reset();
        super.setAdapter(adapter);
    }

    /** Slides the row at this position back to closed. */
    public void closeAnimate(int position) {
        i.closeItem(position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The controller sees every gesture first; once it swipes a row the list keeps the touch.
        if (isEnabled() && i.onTouch(this, ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isEnabled() && i.onTouch(this, ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
