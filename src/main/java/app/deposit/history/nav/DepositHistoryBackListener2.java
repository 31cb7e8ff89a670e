/*
 * Click listener that forwards a tap on its view to the held
 * DepositTransactionHistoryResultActivity's onBackPressed, so the tap behaves like the system Back
 * key.
 */
package app.deposit.history.nav;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.transactionHistory.DepositTransactionHistoryResultActivity;

public class DepositHistoryBackListener2 implements View.OnClickListener {
    public final DepositTransactionHistoryResultActivity activity;

    public DepositHistoryBackListener2(DepositTransactionHistoryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any back handling that the activity overrides runs here as well.
        activity.onBackPressed();
    }
}
