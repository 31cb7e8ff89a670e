package app.ui.card.changepin;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.changePin.ChangePinActivity;

/**
 * Goes back when the back button is tapped, like the system back key.
 */
public class ChangePinBackClickSecond implements View.OnClickListener {

    /**
     * Must not be null: onClick calls it with no check, so the tap would throw.
     */
    public final ChangePinActivity activity;

    public ChangePinBackClickSecond(ChangePinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed, so any override in the activity also handles this tap.
        activity.onBackPressed();
    }
}
