/*
 * Click handler that sends the deposit balance activity back, whatever view it is set on.
 */
package app.deposit.balance.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.balance.DepositBalanceActivity;

public class DepositBalanceBackListener implements View.OnClickListener
{
    public final DepositBalanceActivity activity;

    public DepositBalanceBackListener(final DepositBalanceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Runs on the UI thread, like any click callback.
        activity.onBackPressed();
    }
}
