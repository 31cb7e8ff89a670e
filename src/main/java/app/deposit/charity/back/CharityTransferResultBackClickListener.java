/*
 * Forwards a click on the bound view to the charity transfer result activity's back handling.
 */
package app.deposit.charity.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.charity.CharityTransferResultActivity;

public class CharityTransferResultBackClickListener implements View.OnClickListener
{
    public final CharityTransferResultActivity activity;

    public CharityTransferResultBackClickListener(CharityTransferResultActivity activity)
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
