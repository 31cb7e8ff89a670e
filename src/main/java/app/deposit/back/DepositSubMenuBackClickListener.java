/*
 * Forwards a click on the bound view to the deposit sub menu activity's back handling.
 */
package app.deposit.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.DepositSubMenuActivity;

/**
 * back on deposit sub menu activity
 */
public class DepositSubMenuBackClickListener implements View.OnClickListener
{
    public final DepositSubMenuActivity activity;

    public DepositSubMenuBackClickListener(DepositSubMenuActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // One back call per click, and the clicked view is not used.
        activity.onBackPressed();
    }
}
