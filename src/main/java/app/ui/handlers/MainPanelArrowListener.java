package app.ui.handlers;

import android.view.View;
import android.widget.ImageView;

import app.util.FormatUtils;

import com.lorredex.mbs.ghavamin.activity.MainActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Turns an arrow image as the main screen's sliding panel changes state.
 */
public class MainPanelArrowListener implements SlidingUpPanelLayout.PanelSlideListener {

    public final ImageView arrowView;

    /**
     * Only the arrow is kept; the activity argument is not stored.
     */
    public MainPanelArrowListener(MainActivity mainActivity, ImageView arrowView) {
        this.arrowView = arrowView;
    }

    // Rotates the arrow from 0 to 180 degrees
    @Override
    public void onPanelExpanded(View view) {
        // Paired with onPanelCollapsed, which continues from 180 to 360, so the arrow ends where it started.
        FormatUtils.rotate(arrowView, 0f, 180f);
    }

    // Rotates the arrow from 180 to 360 degrees
    @Override
    public void onPanelCollapsed(View view) {
        FormatUtils.rotate(arrowView, 180f, 360f);
    }

    @Override
    public void onPanelAnchored(View view) {
    }

    @Override
    public void onPanelHidden(View view) {
    }

    @Override
    public void onPanelSlide(View view, float v) {
    }

}
