/*
 * Routes a click on the bound view to the cheque detail activity's back handling.
 */
package app.cheque.detail.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.cheque.detail.ChequeDetailActivity;

/**
 * back on cheque detail activity
 */
public class ChequeDetailBackClickListener implements View.OnClickListener
{
    public final ChequeDetailActivity activity;

    public ChequeDetailBackClickListener(ChequeDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The clicked view is ignored, and whatever onBackPressed does on that activity runs.
        activity.onBackPressed();
    }
}
