/*
 * Click handler that triggers back navigation on the cheque detail result activity it was built
 * with.
 */
package app.cheque.detail.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.cheque.detail.ChequeDetailResultActivity;

public class ChequeDetailResultBackListener implements View.OnClickListener
{
    public final ChequeDetailResultActivity activity;

    public ChequeDetailResultBackListener(final ChequeDetailResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The view argument is unused, and each click gives one back call.
        activity.onBackPressed();
    }
}
