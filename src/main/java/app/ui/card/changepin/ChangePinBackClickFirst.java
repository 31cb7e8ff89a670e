package app.ui.card.changepin;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.changePin.ChangePinActivity;

/**
 * Goes back when the title is tapped, like the system back key.
 */
public class ChangePinBackClickFirst implements View.OnClickListener {

    /**
     * Must not be null: onClick calls it with no check, so the tap would throw.
     */
    public final ChangePinActivity activity;

    public ChangePinBackClickFirst(ChangePinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed, so the activity's own back handling runs, overrides
        // included.
        activity.onBackPressed();
    }
}
