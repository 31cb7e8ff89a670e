/*
 * Calls the public top-up activity's onBackPressed when the attached view is clicked, so the view
 * works as an on-screen Back control for that screen.
 */
package app.listeners.cardtopup;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupPublicActivity;

public class TopupPublicBackListener implements View.OnClickListener {
    public final CardTopupPublicActivity activity;

    public TopupPublicBackListener(CardTopupPublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
