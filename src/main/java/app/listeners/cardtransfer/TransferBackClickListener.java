/*
 * Forwards each click to the card transfer activity's onBackPressed, so the attached view acts
 * like the system Back key on that screen.
 */
package app.listeners.cardtransfer;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.transfer.CardTransferActivity;

public class TransferBackClickListener implements View.OnClickListener {
    public final CardTransferActivity activity;

    public TransferBackClickListener(CardTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
