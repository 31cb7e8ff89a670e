/*
 * Forwards a click on the bound view to the deposit details result activity's back handling.
 */
package app.deposit.details.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.details.DepositDetailsResultActivity;

/**
 * back on deposit details result activity
 */
public class DepositDetailsResultBackClickListener implements View.OnClickListener
{
    public final DepositDetailsResultActivity activity;

    public DepositDetailsResultBackClickListener(DepositDetailsResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Each click gives one back call, and the clicked view is unused.
        activity.onBackPressed();
    }
}
