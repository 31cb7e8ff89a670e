/*
 * Handles a click by calling the card unassign activity's onBackPressed, the handler the system
 * back key also runs; the clicked view is ignored.
 */
package app.ui.card.unassign.click;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.unassign.CardUnAssignActivity;

public class CardUnAssignBackListener2 implements View.OnClickListener {

    public final CardUnAssignActivity activity;

    public CardUnAssignBackListener2(CardUnAssignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
