/*
 * Makes the attached view an on-screen Back control for the public transfer screen by calling that
 * activity's onBackPressed on every click.
 */
package app.listeners.cardtransfer;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.transfer.CardTransferPublicActivity;

public class TransferPublicBackListener implements View.OnClickListener {
    public final CardTransferPublicActivity activity;

    public TransferPublicBackListener(CardTransferPublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
