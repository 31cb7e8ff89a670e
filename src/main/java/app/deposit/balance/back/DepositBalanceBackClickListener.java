/*
 * Turns a click on the bound view into a back action on the deposit balance activity.
 */
package app.deposit.balance.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.balance.DepositBalanceActivity;

/**
 * back on balance activity
 */
public class DepositBalanceBackClickListener implements View.OnClickListener
{
    /**
     * This is a strong reference, so the activity stays reachable while this listener is attached.
     */
    public final DepositBalanceActivity activity;

    public DepositBalanceBackClickListener(DepositBalanceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
