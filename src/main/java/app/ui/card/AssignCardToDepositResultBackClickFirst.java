package app.ui.card;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.AssignCardToDepositResultActivity;

/**
 * Goes back when the title is tapped, like the system back key.
 */
public class AssignCardToDepositResultBackClickFirst implements View.OnClickListener {

    /**
     * Fixed at construction and used unchecked, so it must not be null when the title is tapped.
     */
    public final AssignCardToDepositResultActivity activity;

    public AssignCardToDepositResultBackClickFirst(AssignCardToDepositResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calls onBackPressed rather than finishing, so the result activity's own back handling
        // decides what follows.
        activity.onBackPressed();
    }
}
