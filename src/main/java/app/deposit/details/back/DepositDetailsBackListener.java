/*
 * Click handler that sends the deposit details activity back on each click.
 */
package app.deposit.details.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.details.DepositDetailsActivity;

public class DepositDetailsBackListener implements View.OnClickListener
{
    public final DepositDetailsActivity activity;

    /**
     * Must be non-null, because onClick calls it with no check.
     */
    public DepositDetailsBackListener(final DepositDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
