/*
 * Forwards clicks to the transfer result activity's onBackPressed, so any Back handling that
 * activity defines runs when the attached view is tapped.
 */
package app.listeners.cardtransfer;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.transfer.CardTransferResultActivity;

public class TransferResultBackClickListener implements View.OnClickListener {
    public final CardTransferResultActivity activity;

    public TransferResultBackClickListener(CardTransferResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
