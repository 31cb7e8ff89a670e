/*
 * Forwards each click to the static AccountManagementActivity.openAddAccount, passing the activity
 * given at construction; the clicked view is ignored and the listener holds no other state.
 */
package app.click.account;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.account.AccountManagementActivity;

/**
 * Click handler for the header's action button.
 */
public class AccountManagementActionListener implements View.OnClickListener {
    public final AccountManagementActivity activity;

    public AccountManagementActionListener(AccountManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountManagementActivity.openAddAccount(activity);
    }
}
