/*
 * Click handler that sends the deposited cheques result activity back, whichever view it is
 * attached to.
 */
package app.deposit.cheques.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.depositedCheques.DepositedChequesResultActivity;

public class DepositedChequesResultBackListener implements View.OnClickListener
{
    public final DepositedChequesResultActivity activity;

    public DepositedChequesResultBackListener(final DepositedChequesResultActivity activity)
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
