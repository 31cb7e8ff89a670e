/*
 * Click handler holding one change password screen, fixed at construction. Each click on its view
 * is forwarded to that screen's onBackPressed.
 */
package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.ChangePasswordActivity;

public class ChangePasswordBackTapListener implements View.OnClickListener{

    public final ChangePasswordActivity activity;

    public ChangePasswordBackTapListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
