/*
 * Makes the attached view an on-screen Back control for the card transfer screen by calling that
 * activity's onBackPressed on every click.
 */
package app.listeners.cardtransfer;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.transfer.CardTransferActivity;

public class TransferBackListener implements View.OnClickListener {
    public final CardTransferActivity activity;

    public TransferBackListener(CardTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
