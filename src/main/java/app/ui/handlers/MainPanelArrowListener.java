package app.ui.handlers;

import android.view.View;
import android.widget.ImageView;

import a.b.b.i.h.b_2;

import com.lorredex.mbs.ghavamin.activity.MainActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Turns an arrow image as the main screen's sliding panel changes state.
 */
public class MainPanelArrowListener implements SlidingUpPanelLayout.d_2 {

    public final ImageView arrowView;

    /**
     * Only the arrow is kept; the activity argument is not stored.
     */
    public MainPanelArrowListener(MainActivity mainActivity, ImageView arrowView) {
        this.arrowView = arrowView;
    }

    // Rotates the arrow from 0 to 180 degrees
    @Override
    public void a(View view) {
        // Paired with e, which continues from 180 to 360, so the arrow ends where it started.
        b_2.p0(arrowView, 0f, 180f);
    }

    // Rotates the arrow from 180 to 360 degrees
    @Override
    public void e(View view) {
        b_2.p0(arrowView, 180f, 360f);
    }

    @Override
    public void c(View view) {
    }

    @Override
    public void d(View view) {
    }

    @Override
    public void b(View view, float v) {
    }

}
