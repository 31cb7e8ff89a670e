package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.LoginActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Panel listener for the login screen that does nothing on any panel event.
 */
public class LoginPanelListener implements SlidingUpPanelLayout.d_2{

    /**
     * The activity is accepted but not stored, so nothing here refers back to it.
     */
    public LoginPanelListener(LoginActivity activity) {

    }

    @Override
    public void b(View view, float v) {
    }

    @Override
    public void a(View view) {
    }

    @Override
    public void c(View view) {
    }

    @Override
    public void d(View view) {

    }

    @Override
    public void e(View view) {
    }
}
