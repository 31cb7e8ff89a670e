/*
 * Gives the top-up confirmation screen an on-screen Back control by forwarding each click to that
 * activity's onBackPressed, as the system Back key does.
 */
package app.listeners.cardtopup;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupConfirmActivity;

public class TopupConfirmBackClickListener implements View.OnClickListener {
    public final CardTopupConfirmActivity activity;

    public TopupConfirmBackClickListener(CardTopupConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
