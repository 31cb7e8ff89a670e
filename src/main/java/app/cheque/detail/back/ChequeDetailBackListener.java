/*
 * Click handler that sends the cheque detail activity back, whichever view it is attached to.
 */
package app.cheque.detail.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.cheque.detail.ChequeDetailActivity;

public class ChequeDetailBackListener implements View.OnClickListener
{
    public final ChequeDetailActivity activity;

    public ChequeDetailBackListener(final ChequeDetailActivity activity)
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
