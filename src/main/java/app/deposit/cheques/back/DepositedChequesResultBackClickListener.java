/*
 * Forwards a click on the bound view to the deposited cheques result activity's back handling.
 */
package app.deposit.cheques.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.depositedCheques.DepositedChequesResultActivity;

/**
 * press on back button on view deposited cheques result activity
 */
public class DepositedChequesResultBackClickListener implements View.OnClickListener
{
    /**
     * This is a strong reference, so the activity stays reachable while this listener is attached
     * to a view.
     */
    public final DepositedChequesResultActivity activity;

    public DepositedChequesResultBackClickListener(DepositedChequesResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
