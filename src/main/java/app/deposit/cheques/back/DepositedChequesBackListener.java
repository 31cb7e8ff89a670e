/*
 * Click handler that sends the deposited cheques activity back on each click.
 */
package app.deposit.cheques.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.depositedCheques.DepositedChequesActivity;

public class DepositedChequesBackListener implements View.OnClickListener
{
    public final DepositedChequesActivity activity;

    /**
     * The activity must be non-null, since onClick calls it without checking.
     */
    public DepositedChequesBackListener(final DepositedChequesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
