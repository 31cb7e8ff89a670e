/*
 * Forwards a click on the bound view to the deposit balance result activity's back handling.
 */
package app.deposit.balance.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.balance.DepositBalanceResultActivity;

/**
 * back on deposit balance result activity
 */
public class DepositBalanceResultBackClickListener implements View.OnClickListener
{
    public final DepositBalanceResultActivity activity;

    public DepositBalanceResultBackClickListener(DepositBalanceResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The view argument is ignored, so one instance can serve several views on that screen.
        activity.onBackPressed();
    }
}
