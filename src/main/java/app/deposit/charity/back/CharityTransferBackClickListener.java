/*
 * Forwards a click on the bound view to the charity transfer activity's back handling.
 */
package app.deposit.charity.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.charity.CharityTransferActivity;

public class CharityTransferBackClickListener implements View.OnClickListener
{
    public final CharityTransferActivity activity;

    public CharityTransferBackClickListener(CharityTransferActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Each click gives one back call, and the view is unused.
        activity.onBackPressed();
    }
}
