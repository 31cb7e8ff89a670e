package app.ui.card;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.AssignCardToDepositActivity;

/**
 * Goes back when the back button is tapped, like the system back key.
 */
public class AssignCardToDepositBackClickSecond implements View.OnClickListener {

    /**
     * Fixed at construction and used unchecked, so it must not be null when tapped.
     */
    public final AssignCardToDepositActivity activity;

    public AssignCardToDepositBackClickSecond(AssignCardToDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calls onBackPressed rather than finishing, so any override in the activity decides the
        // outcome.
        activity.onBackPressed();
    }
}
