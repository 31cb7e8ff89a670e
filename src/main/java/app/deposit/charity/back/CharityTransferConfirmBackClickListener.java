/*
 * Turns a click on the bound view into a back action on the charity transfer confirm activity.
 */
package app.deposit.charity.back;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.charity.CharityTransferConfirmActivity;

/**
 * back on {@link CharityTransferConfirmActivity}
 */
public class CharityTransferConfirmBackClickListener implements View.OnClickListener
{
    /**
     * This is a strong reference, so the activity stays reachable while this listener is attached
     * to a view.
     */
    public final CharityTransferConfirmActivity activity;

    public CharityTransferConfirmBackClickListener(CharityTransferConfirmActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
