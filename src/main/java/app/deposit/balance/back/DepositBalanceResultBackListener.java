/*
 * Click handler that sends the deposit balance result activity back on each click.
 */
package app.deposit.balance.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.balance.DepositBalanceResultActivity;

public class DepositBalanceResultBackListener implements View.OnClickListener
{
    public final DepositBalanceResultActivity activity;

    /**
     * Must be non-null, because onClick calls it with no check.
     */
    public DepositBalanceResultBackListener(final DepositBalanceResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
