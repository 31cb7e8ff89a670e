package app.click.account;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.account.AccountListActivity;

/**
 * Click handler that routes a tap to the activity's own back handling.
 */
public class AccountListBackListenerAlt implements View.OnClickListener {
    public final AccountListActivity activity;

    public AccountListBackListenerAlt(AccountListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Runs the activity's own back handling, like the system back key and the non-Alt
        // listener.
        activity.onBackPressed();
    }
}
