/*
 * Forwards each click to the top-up result activity's onBackPressed, so the view has the same
 * effect as the system Back key on that screen.
 */
package app.listeners.cardtopup;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupResultActivity;

public class TopupResultBackListenerAlt implements View.OnClickListener {
    public final CardTopupResultActivity activity;

    public TopupResultBackListenerAlt(CardTopupResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
