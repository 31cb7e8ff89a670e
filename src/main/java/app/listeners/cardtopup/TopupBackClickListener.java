/*
 * Routes a click to the top-up activity's onBackPressed, so the tapped view has the same effect as
 * the system Back key.
 */
package app.listeners.cardtopup;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupActivity;

public class TopupBackClickListener implements View.OnClickListener {
    public final CardTopupActivity activity;

    public TopupBackClickListener(CardTopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
