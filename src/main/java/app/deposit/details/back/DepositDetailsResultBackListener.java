/*
 * Click handler that sends the deposit details result activity back, whatever view it is set on.
 */
package app.deposit.details.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.details.DepositDetailsResultActivity;

public class DepositDetailsResultBackListener implements View.OnClickListener
{
    public final DepositDetailsResultActivity activity;

    /**
     * The activity must be non-null, as onClick calls it unchecked.
     */
    public DepositDetailsResultBackListener(final DepositDetailsResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
