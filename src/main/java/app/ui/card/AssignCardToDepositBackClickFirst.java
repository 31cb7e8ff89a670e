package app.ui.card;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.AssignCardToDepositActivity;

/**
 * Goes back when the title is tapped, like the system back key.
 */
public class AssignCardToDepositBackClickFirst implements View.OnClickListener {

    /**
     * Fixed at construction and used unchecked, so it must not be null when tapped.
     */
    public final AssignCardToDepositActivity activity;

    public AssignCardToDepositBackClickFirst(AssignCardToDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calls onBackPressed rather than finishing, so the activity's own back handling decides
        // what happens.
        activity.onBackPressed();
    }
}
