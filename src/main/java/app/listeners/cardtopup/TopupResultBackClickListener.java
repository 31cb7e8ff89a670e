/*
 * Forwards clicks to the direct top-up result activity's onBackPressed, so the tapped view acts
 * like the system Back key on that screen.
 */
package app.listeners.cardtopup;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.topup.CardDirectTopupResultActivity;

public class TopupResultBackClickListener implements View.OnClickListener {
    public final CardDirectTopupResultActivity activity;

    public TopupResultBackClickListener(CardDirectTopupResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
