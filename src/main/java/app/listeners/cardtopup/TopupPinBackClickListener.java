/*
 * Forwards clicks to the top-up PIN activity's onBackPressed, so the tapped view gives the same
 * result as the system Back key.
 */
package app.listeners.cardtopup;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupPinActivity;

public class TopupPinBackClickListener implements View.OnClickListener {
    public final CardTopupPinActivity activity;

    public TopupPinBackClickListener(CardTopupPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
