/*
 * Click handler that sends the deposit select activity back, ignoring which view was clicked.
 */
package app.deposit.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.DepositSelectActivity;

public class DepositSelectBackListener implements View.OnClickListener
{
    public final DepositSelectActivity activity;

    /**
     * Must be non-null, because onClick dereferences it without a check.
     */
    public DepositSelectBackListener(final DepositSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
