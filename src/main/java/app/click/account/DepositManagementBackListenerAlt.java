package app.click.account;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.account.DepositManagementActivity;

/**
 * Click handler that routes a tap to the activity's own back handling.
 */
public class DepositManagementBackListenerAlt implements View.OnClickListener {
    public final DepositManagementActivity activity;

    public DepositManagementBackListenerAlt(DepositManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Runs the activity's own back handling, the same path as the system back key here.
        activity.onBackPressed();
    }
}
