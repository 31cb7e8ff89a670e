package app.ui.card.changepin;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.changePin.ChangePinInsertActivity;

/**
 * Goes back when the title is tapped, like the system back key.
 */
public class ChangePinInsertBackClickFirst implements View.OnClickListener {

    /**
     * Fixed at construction and used unchecked, so it must not be null when tapped.
     */
    public final ChangePinInsertActivity activity;

    public ChangePinInsertBackClickFirst(ChangePinInsertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calls onBackPressed rather than finishing, so the insert activity's own back handling
        // decides.
        activity.onBackPressed();
    }
}
