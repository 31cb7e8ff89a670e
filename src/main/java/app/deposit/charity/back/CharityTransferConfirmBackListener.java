/*
 * Click handler that sends the charity transfer confirm activity back on each click.
 */
package app.deposit.charity.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.charity.CharityTransferConfirmActivity;

public class CharityTransferConfirmBackListener implements View.OnClickListener
{
    public final CharityTransferConfirmActivity activity;

    public CharityTransferConfirmBackListener(final CharityTransferConfirmActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Runs on the UI thread, like any view click callback.
        activity.onBackPressed();
    }
}
