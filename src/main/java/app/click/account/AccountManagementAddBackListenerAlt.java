package app.click.account;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.account.AccountManagementAddActivity;

/**
 * Click handler that routes a tap to the activity's own back handling.
 */
public class AccountManagementAddBackListenerAlt implements View.OnClickListener {
    public final AccountManagementAddActivity activity;

    public AccountManagementAddBackListenerAlt(AccountManagementAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Runs the activity's own back handling, the same path as the system back key for this
        // screen.
        activity.onBackPressed();
    }
}
