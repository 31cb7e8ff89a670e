/*
 * Closes the dialog held in the public top-up activity's dialog field when clicked. The field is
 * read at click time, so it must already hold the dialog being shown.
 */
package app.listeners.cardtopup;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupPublicActivity;

public class TopupPublicDismissListener implements View.OnClickListener {
    public final CardTopupPublicActivity activity;

    public TopupPublicDismissListener(CardTopupPublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
