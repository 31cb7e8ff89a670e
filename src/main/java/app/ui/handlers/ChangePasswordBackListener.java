/*
 * Click handler that passes every click on its view to the held change password screen's
 * onBackPressed, the same call the system back key makes.
 */
package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.ChangePasswordActivity;

public class ChangePasswordBackListener implements View.OnClickListener{

    public final ChangePasswordActivity activity;

    public ChangePasswordBackListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
