/*
 * Closes the top-up activity's dialog on click. The activity's dialog field is read at click time,
 * so it must already hold the dialog being shown.
 */
package app.listeners.cardtopup;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupActivity;

public class TopupDialogDismissListener implements View.OnClickListener {
    public final CardTopupActivity activity;

    public TopupDialogDismissListener(CardTopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
