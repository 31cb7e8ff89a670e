/*
 * Forwards each click to the public top-up activity's onBackPressed, so the tapped view has the
 * same effect as the system Back key.
 */
package app.listeners.cardtopup;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupPublicActivity;

public class TopupPublicBackClickListener implements View.OnClickListener {
    public final CardTopupPublicActivity activity;

    public TopupPublicBackClickListener(CardTopupPublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
