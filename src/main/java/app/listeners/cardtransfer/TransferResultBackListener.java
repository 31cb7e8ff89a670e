/*
 * Calls the transfer result activity's onBackPressed each time the attached view is clicked, so
 * the view acts like the system Back key there.
 */
package app.listeners.cardtransfer;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.transfer.CardTransferResultActivity;

public class TransferResultBackListener implements View.OnClickListener {
    public final CardTransferResultActivity activity;

    public TransferResultBackListener(CardTransferResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
