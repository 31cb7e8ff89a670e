/*
 * Forwards each click to the top-up confirmation activity's onBackPressed, so the tapped view
 * behaves like the system Back key on that screen.
 */
package app.listeners.cardtopup;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupConfirmActivity;

public class TopupConfirmBackListener implements View.OnClickListener {
    public final CardTopupConfirmActivity activity;

    public TopupConfirmBackListener(CardTopupConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
