/*
 * Forwards a click on the bound view to the deposit select activity's back handling.
 */
package app.deposit.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.DepositSelectActivity;

/**
 * back on deposit select activity
 */
public class DepositSelectBackClickListener implements View.OnClickListener
{
    public final DepositSelectActivity activity;

    public DepositSelectBackClickListener(DepositSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The constructor accepts null, but a click would then throw a NullPointerException here.
        activity.onBackPressed();
    }
}
