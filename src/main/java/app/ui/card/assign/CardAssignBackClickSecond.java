package app.ui.card.assign;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.assign.CardAssignActivity;

/**
 * Goes back when the back button is tapped, like the system back key.
 */
public class CardAssignBackClickSecond implements View.OnClickListener {

    /**
     * Must not be null: onClick calls it with no check, so the tap would throw.
     */
    public final CardAssignActivity activity;

    public CardAssignBackClickSecond(CardAssignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed, so any override in the activity also handles this tap.
        activity.onBackPressed();
    }
}
