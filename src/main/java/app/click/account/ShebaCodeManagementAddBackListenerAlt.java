package app.click.account;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.account.ShebaCodeManagementAddActivity;

/**
 * Click handler that routes a tap to the activity's own back handling.
 */
public class ShebaCodeManagementAddBackListenerAlt implements View.OnClickListener {
    public final ShebaCodeManagementAddActivity activity;

    public ShebaCodeManagementAddBackListenerAlt(ShebaCodeManagementAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Runs the activity's own back handling, the same path as the system back key on this
        // screen.
        activity.onBackPressed();
    }
}
