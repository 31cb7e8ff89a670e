/*
 * Makes the attached view an on-screen Back button for the top-up PIN screen by calling that
 * activity's onBackPressed on every click.
 */
package app.listeners.cardtopup;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupPinActivity;

public class TopupPinBackListener implements View.OnClickListener {
    public final CardTopupPinActivity activity;

    public TopupPinBackListener(CardTopupPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
