// Stand-in for com.sothree.slidinguppanel.SlidingUpPanelLayout, API of releases 3.0-3.2
// (setPanelSlideListener and the five-method PanelSlideListener). 3.2 is not on Maven Central and
// 3.4's aar needs support-library classes that are not either. Own small version: the first child
// is the main content, the second is the panel, of which the top part (the panel height) shows
// at the bottom while collapsed. Dragging the panel moves it, letting go settles it open or
// closed, and a tap on the panel toggles it.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlidingUpPanelLayout extends ViewGroup {

    /** Told as the panel moves and when it comes to rest. */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        /**
         * This stub never calls onPanelAnchored or onPanelHidden, because it has no anchor point
         * or hidden state; the library calls them when the panel comes to rest anchored or is
         * hidden.
         */
        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }

    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;

    private final int panelHeight;
    private final int touchSlop;
    private PanelSlideListener panelSlideListener;
    /** 0 is collapsed, 1 is fully expanded. */
    private float slideOffset;
    private float downY;
    private float downOffset;
    private boolean dragging;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The panel height is fixed at 68 dp here, and attrs goes only to the superclass; the
        // library also reads its own XML attributes from attrs, such as the panel height.
        panelHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    private View panel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int collapsedHeight(View panel) {
        return Math.min(panelHeight, panel.getMeasuredHeight());
    }

    private int slideRange(View panel) {
        return Math.max(0, panel.getMeasuredHeight() - collapsedHeight(panel));
    }

    private void moveTo(float offset) {
        View panel = panel();
        offset = Math.min(1f, Math.max(0f, offset));
        if (panel == null || offset == slideOffset) {
            return;
        }
        slideOffset = offset;
        requestLayout();
        if (panelSlideListener != null) {
            panelSlideListener.onPanelSlide(panel, offset);
        }
    }

    /**
     * Here the panel jumps to the end offset in one layout pass, with a single onPanelSlide call;
     * the library animates the move and reports many offsets along the way.
     */
    private void settle(float offset) {
        View panel = panel();
        if (panel == null) {
            return;
        }
        boolean moved = offset != slideOffset;
        moveTo(offset);
        if (moved && panelSlideListener != null) {
            if (offset == 1f) {
                panelSlideListener.onPanelExpanded(panel);
            } else {
                panelSlideListener.onPanelCollapsed(panel);
            }
        }
    }

    private boolean onPanel(MotionEvent ev) {
        View panel = panel();
        return panel != null && ev.getY() >= panel.getTop() && ev.getY() < panel.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taps stay with the panel's own views; a vertical drag on the panel moves it.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downOffset = slideOffset;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                dragging = onPanel(ev) && Math.abs(ev.getY() - downY) > touchSlop;
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = panel();
        if (panel == null) {
            return false;
        }
        int range = slideRange(panel);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!onPanel(ev)) {
                    return false;
                }
                downY = ev.getY();
                downOffset = slideOffset;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging && range > 0) {
                    moveTo(downOffset + (downY - ev.getY()) / range);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    settle(slideOffset >= 0.5f ? 1f : 0f);
                } else {
                    settle(slideOffset == 1f ? 0f : 1f);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle(slideOffset >= 0.5f ? 1f : 0f);
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        View panel = panel();
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (panel != null) {
            int panelSpec = heightMode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST), 0,
                    panel.getLayoutParams().height);
            panel.measure(childWidth, panelSpec);
        }
        int collapsed = panel == null ? 0 : collapsedHeight(panel);
        if (content != null) {
            int contentSpec = heightMode == MeasureSpec.EXACTLY
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, height - collapsed), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(Math.max(0, height - collapsed),
                    heightMode == MeasureSpec.AT_MOST ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED), 0,
                    content.getLayoutParams().height);
            content.measure(childWidth, contentSpec);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            int wanted = (content == null ? 0 : content.getMeasuredHeight()) + collapsed;
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        View panel = panel();
        if (content != null) {
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        }
        if (panel != null) {
            int top = height - collapsedHeight(panel) - (int) (slideRange(panel) * slideOffset);
            panel.layout(0, top, panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
        }
    }
}
