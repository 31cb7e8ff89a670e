/*
 * Forwards each click to the static DepositManagementActivity.syncDeposits, passing the activity
 * given at construction; the clicked view is ignored and the listener holds no other state.
 */
package app.click.account;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.account.DepositManagementActivity;

/**
 * Click handler for the header's action button.
 */
public class DepositManagementActionListener implements View.OnClickListener {
    public final DepositManagementActivity activity;

    public DepositManagementActionListener(DepositManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DepositManagementActivity.syncDeposits(activity);
    }
}
