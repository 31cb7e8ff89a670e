/*
 * Click handler that sends the charity transfer activity back, whichever view it is attached to.
 */
package app.deposit.charity.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.charity.CharityTransferActivity;

public class CharityTransferBackListener implements View.OnClickListener
{
    public final CharityTransferActivity activity;

    /**
     * The activity must be non-null, as onClick calls it unchecked.
     */
    public CharityTransferBackListener(final CharityTransferActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
