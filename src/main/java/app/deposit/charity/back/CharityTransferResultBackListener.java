/*
 * Click handler that sends the charity transfer result activity back, whatever view it is set on.
 */
package app.deposit.charity.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.charity.CharityTransferResultActivity;

public class CharityTransferResultBackListener implements View.OnClickListener
{
    public final CharityTransferResultActivity activity;

    /**
     * Must be non-null, because onClick calls it with no check.
     */
    public CharityTransferResultBackListener(final CharityTransferResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
