/*
 * Click handler that sends the deposit sub menu activity back on each click.
 */
package app.deposit.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.DepositSubMenuActivity;

public class DepositSubMenuBackListener implements View.OnClickListener
{
    public final DepositSubMenuActivity activity;

    /**
     * The activity must be non-null, since onClick calls it without checking.
     */
    public DepositSubMenuBackListener(final DepositSubMenuActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
