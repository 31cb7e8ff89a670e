/*
 * Turns a click on the bound view into a back action on the cheque detail result activity.
 */
package app.cheque.detail.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.cheque.detail.ChequeDetailResultActivity;

/**
 * back on {@link ChequeDetailResultActivity}
 */
public class ChequeDetailResultBackClickListener implements View.OnClickListener
{
    /**
     * Held for the listener's lifetime, so the listener keeps that activity reachable.
     */
    public final ChequeDetailResultActivity activity;

    public ChequeDetailResultBackClickListener(ChequeDetailResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
