/*
 * Click listener that routes a tap on its view to the held DepositTransferActivity's
 * onBackPressed, so the tap acts like the Back key.
 */
package app.deposit.transfer.nav;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.transfer.DepositTransferActivity;

public class DepositTransferBackListener implements View.OnClickListener {
    public final DepositTransferActivity activity;

    public DepositTransferBackListener(DepositTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Overridden back handling in the activity also applies.
        activity.onBackPressed();
    }
}
