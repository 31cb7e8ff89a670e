/*
 * Calls the transfer confirmation activity's onBackPressed whenever the attached view is clicked,
 * so the view works as an on-screen Back button.
 */
package app.listeners.cardtransfer;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.transfer.CardTransferConfirmActivity;

public class TransferConfirmBackListener implements View.OnClickListener {
    public final CardTransferConfirmActivity activity;

    public TransferConfirmBackListener(CardTransferConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
