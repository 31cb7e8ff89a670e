/*
 * Turns a click on the bound view into a back action on the deposit details activity.
 */
package app.deposit.details.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.details.DepositDetailsActivity;

/**
 * back on {@link DepositDetailsActivity}
 */
public class DepositDetailsBackClickListener implements View.OnClickListener
{
    public final DepositDetailsActivity activity;

    public DepositDetailsBackClickListener(DepositDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The view argument is ignored, so one instance can serve several views.
        activity.onBackPressed();
    }
}
