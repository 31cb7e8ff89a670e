/*
 * Click listener that routes a tap on its view to the held DepositTransferResultActivity's
 * onBackPressed, so the tap acts like the Back key.
 */
package app.deposit.transfer.nav;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.transfer.DepositTransferResultActivity;

public class DepositTransferResultBackListener2 implements View.OnClickListener {
    public final DepositTransferResultActivity activity;

    public DepositTransferResultBackListener2(DepositTransferResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Overridden back handling in the activity also applies here.
        activity.onBackPressed();
    }
}
