/*
 * Click listener that forwards a tap on its view to the held
 * DepositTransactionHistoryResultActivity's onBackPressed, the same handling the system Back key
 * triggers.
 */
package app.deposit.history.nav;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.transactionHistory.DepositTransactionHistoryResultActivity;

public class DepositHistoryBackListener implements View.OnClickListener {
    public final DepositTransactionHistoryResultActivity activity;

    public DepositHistoryBackListener(DepositTransactionHistoryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any back handling that the activity overrides runs here as well.
        activity.onBackPressed();
    }
}
