/*
 * Calls onBackPressed on the top-up result activity each time the attached view is clicked, which
 * makes the view an on-screen Back control for that screen.
 */
package app.listeners.cardtopup;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupResultActivity;

public class TopupResultBackClickListener2 implements View.OnClickListener {
    public final CardTopupResultActivity activity;

    public TopupResultBackClickListener2(CardTopupResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
