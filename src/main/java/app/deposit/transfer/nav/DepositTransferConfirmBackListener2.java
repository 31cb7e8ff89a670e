/*
 * Click listener that routes a tap on its view to the held DepositTransferConfirmActivity's
 * onBackPressed, so the tap acts like the Back key.
 */
package app.deposit.transfer.nav;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.transfer.DepositTransferConfirmActivity;

public class DepositTransferConfirmBackListener2 implements View.OnClickListener {
    public final DepositTransferConfirmActivity activity;

    public DepositTransferConfirmBackListener2(DepositTransferConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Overridden back handling in the activity also applies here.
        activity.onBackPressed();
    }
}
