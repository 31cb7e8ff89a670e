/*
 * Slide listener for the login screen's sliding panel. All five callbacks are empty, so sliding,
 * expanding, anchoring, hiding and collapsing the panel trigger nothing through this listener.
 */
package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.LoginActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class LoginPanelListener implements SlidingUpPanelLayout.PanelSlideListener{

    public LoginPanelListener(LoginActivity activity) {

    }

    @Override
    public void onPanelSlide(View view, float v) {
    }

    @Override
    public void onPanelExpanded(View view) {
    }

    @Override
    public void onPanelAnchored(View view) {
    }

    @Override
    public void onPanelHidden(View view) {

    }

    @Override
    public void onPanelCollapsed(View view) {
    }
}
