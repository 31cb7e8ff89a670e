/*
 * Handles one touch at a time. ACTION_DOWN picks the row under the finger and binds its front and
 * back views. ACTION_MOVE drags the front view, within the range swipeMode allows, once the drag
 * passes the touch slop. Release or cancel animates the row open or shut through move, which
 * records each position's state in opened. Removals are counted up by beginRemoval and down by
 * endRemoval as each row's height animation ends, and the last one reports every pending position
 * together.
 */
package app.swipe.list;

import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Touch listener of a SwipeListView. A sideways drag moves the touched row's front view; on release
 * the row opens (the front view stays moved aside, showing the back view) or closes. Taps on the
 * front and back views go to the list's listener through the click handlers, with the position of
 * the last touched row.
 */
public class SwipeController implements View.OnTouchListener {
    public final SwipeListView swipeListView;
    /** Position of the row being touched, or -1. */
    public int position = AdapterView.INVALID_POSITION;
    /** True when a long press opens the row; otherwise it swaps the row's checked state. */
    public boolean choiceMode;
    public long animationDuration = 300;
    /**
     * Rows whose removal is under way; endRemoval reports and restores them once removalCount
     * reaches zero.
     */
    public final List<PendingRemoval> pendingRemovals = new ArrayList<>();

    /** 0 none, 1 both sides, 2 right, 3 left. */
    public int swipeMode = 1;
    /**
     * Width of the front view left in sight when a row opens to the left, as openTranslation uses
     * it; offsetRight does the same for opening to the right.
     */
    public float offsetLeft;
    public float offsetRight;

    public final int frontId;
    public final int backId;
    public View frontView;
    public View backView;
    /**
     * Open state per adapter position, written by move before its animation starts and read when a
     * new drag begins from the open spot.
     */
    public final SparseBooleanArray opened = new SparseBooleanArray();
    public int removalCount;
    public float downX;
    /**
     * Set once a drag passes the touch slop; until then, taps and long presses still reach the
     * row's handlers.
     */
    public boolean swiping;

    public SwipeController(SwipeListView swipeListView, int frontId, int backId) {
        this.swipeListView = swipeListView;
        this.frontId = frontId;
        this.backId = backId;
    }

    /** A row waiting for the other removals to finish before the listener hears of them. */
    public class PendingRemoval implements Comparable<PendingRemoval> {
        public final int position;
        public final View view;

        public PendingRemoval(int position, View view) {
            this.position = position;
            this.view = view;
        }

        @Override
        public int compareTo(PendingRemoval other) {
            // Sorts by descending position: removals at 2, 7 and 4 are reported as 7, 4, 2.
            return other.position - position;
        }
    }

    public static void setLayoutClipping(ViewGroup group, boolean clip) {
        group.setClipChildren(clip);
    }

    /**
     * Clears only the per-touch state; unlike reset, the opened flags and pending removals
     * survive.
     */
    public static void resetState(SwipeController controller) {
        controller.position = AdapterView.INVALID_POSITION;
        controller.frontView = null;
        controller.backView = null;
        controller.swiping = false;
    }

    public void reset() {
        opened.clear();
        pendingRemovals.clear();
        removalCount = 0;
        resetState(this);
    }

    public void openItem(int position) {
        View front = frontViewAt(position);
        if (front != null) {
            move(front, position, true);
        }
    }

    public void closeItem(int position) {
        View front = frontViewAt(position);
        if (front != null) {
            move(front, position, false);
        }
    }

    /** Swaps the checked state of the row. */
    public void swipeItem(int position) {
        swipeListView.setItemChecked(position, !swipeListView.isItemChecked(position));
    }

    public void beginRemoval() {
        removalCount++;
    }

    /** Called as each removal's shrink ends; the last one reports all positions together. */
    public void endRemoval(int height) {
        // Each ending shrink decrements the count, and every call except the one that brings it to
        // zero or below returns here.
        if (--removalCount > 0) {
            return;
        }
        Collections.sort(pendingRemovals);
        int[] positions = new int[pendingRemovals.size()];
        for (int n = 0; n < positions.length; n++) {
            positions[n] = pendingRemovals.get(n).position;
        }
        if (swipeListView.h != null) {
            swipeListView.h.onDismissed(positions);
        }
        // Gives each removed view full opacity, no sideways shift and the height passed from the
        // shrink listener.
        for (PendingRemoval removal : pendingRemovals) {
            removal.view.setAlpha(1f);
            removal.view.setTranslationX(0);
            ViewGroup.LayoutParams params = removal.view.getLayoutParams();
            params.height = height;
            removal.view.setLayoutParams(params);
        }
        pendingRemovals.clear();
    }

    public View frontViewAt(int position) {
        // Adapter positions map to child indexes by subtracting the first visible position: with
        // row 10 on top, position 13 is child 3. Rows off screen give null.
        View row = swipeListView.getChildAt(position - swipeListView.getFirstVisiblePosition());
        if (row == null) {
            return null;
        }
        View front = row.findViewById(frontId);
        return front != null ? front : row;
    }

    public float openTranslation(boolean left) {
        int width = swipeListView.getWidth();
        // With width 1080 and both offsets 200, the open spot is -880 to the left and 880 to the
        // right.
        return left ? -(width - offsetLeft) : width - offsetRight;
    }

    public void move(View front, int position, boolean open) {
        // Only mode 2 opens to the right; modes 1 and 3 open to the left.
        boolean left = swipeMode != 2;
        opened.put(position, open);
        front.animate().translationX(open ? openTranslation(left) : 0)
                .setDuration(animationDuration).setListener(new SwipeResetListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (swipeMode == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                int pos = swipeListView.pointToPosition((int) ev.getX(), (int) ev.getY());
                if (pos == AdapterView.INVALID_POSITION) {
                    return false;
                }
                position = pos;
                frontView = frontViewAt(pos);
                View row = swipeListView.getChildAt(pos - swipeListView.getFirstVisiblePosition());
                backView = row.findViewById(backId);
                // The handlers are set anew on every touch down, and the long-click one holds this
                // row's position.
                frontView.setOnClickListener(new ItemClickHandler(this));
                frontView.setOnLongClickListener(new ItemLongClickHandler(this, pos));
                if (backView != null) {
                    backView.setOnClickListener(new ItemActionClickHandler(this));
                }
                downX = ev.getX();
                swiping = false;
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (frontView == null) {
                    return false;
                }
                // Allowed range: mode 1 spans both open spots, mode 2 only the right one and mode
                // 3 only the left one. With width 1080 and offsets 200, mode 3 gives -880 to 0.
                float min = swipeMode == 2 ? 0 : Math.min(0, openTranslation(true));
                float max = swipeMode == 3 ? 0 : Math.max(0, openTranslation(false));
                // An open row drags from its open spot: in mode 3, a 300 pixel drag to the right
                // starts at -880 and ends at -580.
                float base = opened.get(position) ? (swipeMode == 2 ? max : min) : 0;
                float dx = ev.getX() - downX;
                if (!swiping) {
                    // A range of zero width leaves nothing to drag, so the gesture stays with the
                    // list.
                    if (Math.abs(dx) <= ViewConfiguration.get(v.getContext()).getScaledTouchSlop() || min == max) {
                        return false;
                    }
                    swiping = true;
                    swipeListView.b = 1;
                    // Cancels the press so that lifting the finger after a drag does not also fire
                    // the front view's click or long-click handler.
                    frontView.setPressed(false);
                    frontView.cancelLongPress();
                }
                frontView.setTranslationX(Math.max(min, Math.min(max, base + dx)));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!swiping) {
                    return false;
                }
                float moved = frontView.getTranslationX();
                // The row opens when released past half its open spot. With -880 to the left, a
                // release at -500 opens it and one at -300 closes it; in mode 1 any rightward
                // position closes it.
                boolean open = swipeMode == 2 ? moved > openTranslation(false) / 2 : moved < openTranslation(true) / 2;
                move(frontView, position, open);
                return true;
            }
            default:
                return false;
        }
    }
}
