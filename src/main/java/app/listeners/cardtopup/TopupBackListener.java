/*
 * Calls onBackPressed on the held top-up activity whenever the attached view is clicked, so the
 * view works as an on-screen Back button.
 */
package app.listeners.cardtopup;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupActivity;

public class TopupBackListener implements View.OnClickListener {
    public final CardTopupActivity activity;

    public TopupBackListener(CardTopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
