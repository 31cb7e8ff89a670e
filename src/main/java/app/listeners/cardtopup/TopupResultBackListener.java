/*
 * Makes the attached view step back from the direct top-up result screen by forwarding each click
 * to that activity's onBackPressed, as the system Back key does.
 */
package app.listeners.cardtopup;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.topup.CardDirectTopupResultActivity;

public class TopupResultBackListener implements View.OnClickListener {
    public final CardDirectTopupResultActivity activity;

    public TopupResultBackListener(CardDirectTopupResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
