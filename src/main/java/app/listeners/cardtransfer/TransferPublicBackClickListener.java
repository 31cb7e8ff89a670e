/*
 * Forwards each click to the public transfer activity's onBackPressed, so the tapped view behaves
 * exactly like the system Back key on that screen.
 */
package app.listeners.cardtransfer;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.transfer.CardTransferPublicActivity;

public class TransferPublicBackClickListener implements View.OnClickListener {
    public final CardTransferPublicActivity activity;

    public TransferPublicBackClickListener(CardTransferPublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
