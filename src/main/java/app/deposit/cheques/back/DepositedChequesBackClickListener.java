/*
 * Turns a click on the bound view into a back action on the deposited cheques activity.
 */
package app.deposit.cheques.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.depositedCheques.DepositedChequesActivity;

/**
 * press on back button on view deposited cheques activity
 */
public class DepositedChequesBackClickListener implements View.OnClickListener
{
    public final DepositedChequesActivity activity;

    public DepositedChequesBackClickListener(DepositedChequesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // One back call per click, and which view fired it does not matter.
        activity.onBackPressed();
    }
}
