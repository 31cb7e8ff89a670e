/*
 * Forwards clicks to the transfer confirmation activity's onBackPressed, so the tapped view has
 * the same effect as the system Back key on that screen.
 */
package app.listeners.cardtransfer;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.transfer.CardTransferConfirmActivity;

public class TransferConfirmBackClickListener implements View.OnClickListener {
    public final CardTransferConfirmActivity activity;

    public TransferConfirmBackClickListener(CardTransferConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
