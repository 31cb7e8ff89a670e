// Stand-in for android.support.v4.widget.DrawerLayout (Android support library v4, not served on
// Maven Central; the served support-v4 r7 jar predates it). Own small version: the first child
// without a horizontal layout_gravity is the content and fills the layout; each child with
// layout_gravity left/right/start/end is a drawer that lies off screen at that edge until opened.
// Opening and closing are immediate (no slide animation); a tap outside an open drawer closes it.
package android.support.v4.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DrawerLayout extends ViewGroup {

    /** Told when a drawer moves, opens or closes. */
    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    private static final int STATE_IDLE = 0;
    private static final int SCRIM_COLOR = 0x99000000;

    private DrawerListener drawerListener;
    private Drawable shadowLeft;
    private Drawable shadowRight;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setDrawerListener(DrawerListener listener) {
        drawerListener = listener;
    }

    /** Sets the shadow drawn beside the drawer at the given edge while it is open. */
    public void setDrawerShadow(Drawable shadowDrawable, int gravity) {
        int edge = absoluteEdge(gravity);
        if (edge == Gravity.LEFT) {
            shadowLeft = shadowDrawable;
        } else if (edge == Gravity.RIGHT) {
            shadowRight = shadowDrawable;
        }
        invalidate();
    }

    public void openDrawer(int gravity) {
        openDrawer(requireDrawer(gravity), true);
    }

    /**
     * The animate flag is ignored and the drawer jumps fully open at once, while the support
     * library slides it open over time and reports each step to onDrawerSlide.
     */
    public void openDrawer(View drawerView, boolean animate) {
        moveDrawer(checkDrawer(drawerView), 1f);
    }

    public void closeDrawer(int gravity) {
        closeDrawer(requireDrawer(gravity), true);
    }

    public void closeDrawer(View drawerView, boolean animate) {
        moveDrawer(checkDrawer(drawerView), 0f);
    }

    public boolean isDrawerOpen(View drawerView) {
        return ((LayoutParams) checkDrawer(drawerView).getLayoutParams()).onScreen == 1f;
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && isDrawerOpen(drawer);
    }

    private void moveDrawer(View drawer, float offset) {
        LayoutParams lp = (LayoutParams) drawer.getLayoutParams();
        if (lp.onScreen == offset) {
            return;
        }
        lp.onScreen = offset;
        drawer.setVisibility(offset > 0f ? VISIBLE : INVISIBLE);
        requestLayout();
        invalidate();
        if (drawerListener != null) {
            drawerListener.onDrawerSlide(drawer, offset);
            if (offset == 1f) {
                drawerListener.onDrawerOpened(drawer);
            } else {
                drawerListener.onDrawerClosed(drawer);
            }
            // Only STATE_IDLE is ever reported, after the move; the support library also reports
            // dragging and settling states while a drawer moves.
            drawerListener.onDrawerStateChanged(STATE_IDLE);
        }
    }

    private int absoluteEdge(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private boolean isDrawer(View child) {
        int edge = absoluteEdge(((LayoutParams) child.getLayoutParams()).gravity);
        return edge == Gravity.LEFT || edge == Gravity.RIGHT;
    }

    /**
     * The first drawer found at the edge wins, while the support library throws during measuring
     * when two drawers share an edge.
     */
    private View findDrawer(int gravity) {
        int edge = absoluteEdge(gravity);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && absoluteEdge(((LayoutParams) child.getLayoutParams()).gravity) == edge) {
                return child;
            }
        }
        return null;
    }

    private View requireDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + Gravity.toString(gravity));
        }
        return drawer;
    }

    private View checkDrawer(View view) {
        if (view == null || view.getParent() != this || !isDrawer(view)) {
            throw new IllegalArgumentException("View " + view + " is not a drawer of this layout");
        }
        return view;
    }

    private View openDrawerAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && ((LayoutParams) child.getLayoutParams()).onScreen > 0f
                    && (x < child.getLeft() || x >= child.getRight())) {
                return child;
            }
        }
        return null;
    }

    /**
     * No edge swipe or drag is recognized, so a drawer opens only through openDrawer; the support
     * library also lets the user drag a drawer in from its edge.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch outside an open drawer belongs to the scrim, not to the content below it.
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && openDrawerAt(ev.getX()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View drawer = openDrawerAt(ev.getX());
        if (drawer == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            closeDrawer(drawer, true);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        // Any measure spec is accepted and resolved, while the support library throws unless both
        // specs are EXACTLY (outside edit mode).
        int width = resolveSize(Math.max(maxWidth, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(maxHeight, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The content fills the layout, and each drawer is as tall as the layout.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childHeight = MeasureSpec.makeMeasureSpec(height - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);
            // A drawer may take the full width here, while the support library keeps a minimum
            // margin of 64dp beside it.
            int childWidth = isDrawer(child)
                    ? getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    lp.leftMargin + lp.rightMargin, lp.width)
                    : MeasureSpec.makeMeasureSpec(width - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY);
            child.measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int left = lp.leftMargin;
            if (isDrawer(child)) {
                int shown = (int) (childWidth * lp.onScreen);
                left = absoluteEdge(lp.gravity) == Gravity.LEFT ? shown - childWidth : width - shown;
                if (lp.onScreen == 0f) {
                    child.setVisibility(INVISIBLE);
                }
            }
            child.layout(left, lp.topMargin, left + childWidth, lp.topMargin + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (!isDrawer(child) || lp.onScreen == 0f) {
            return result;
        }
        boolean left = absoluteEdge(lp.gravity) == Gravity.LEFT;
        Drawable shadow = left ? shadowLeft : shadowRight;
        if (shadow != null) {
            int w = shadow.getIntrinsicWidth() > 0 ? shadow.getIntrinsicWidth() : child.getWidth() / 20;
            int edge = left ? child.getRight() : child.getLeft() - w;
            shadow.setBounds(edge, child.getTop(), edge + w, child.getBottom());
            shadow.draw(canvas);
        }
        return result;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Content first, then the scrim over it, then the open drawers on top.
        float scrim = 0f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isDrawer(child)) {
                drawChild(canvas, child, getDrawingTime());
            } else {
                scrim = Math.max(scrim, ((LayoutParams) child.getLayoutParams()).onScreen);
            }
        }
        if (scrim > 0f) {
            int alpha = (int) (((SCRIM_COLOR >>> 24) & 0xff) * scrim);
            canvas.drawColor((alpha << 24) | (SCRIM_COLOR & 0xffffff));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && child.getVisibility() == VISIBLE) {
                drawChild(canvas, child, getDrawingTime());
            }
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** Child layout data: the edge a drawer sits at and how much of it is on screen (0 to 1). */
    public static class LayoutParams extends MarginLayoutParams {
        public int gravity = Gravity.NO_GRAVITY;
        float onScreen;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_gravity});
            gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }
}
