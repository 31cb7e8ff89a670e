package app.ui.card.block;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.block.CardBlockActivity;

/**
 * Goes back when the back button is tapped, like the system back key.
 */
public class CardBlockBackClickSecond implements View.OnClickListener {

    /**
     * Must not be null: onClick calls it with no check, so the tap would throw.
     */
    public final CardBlockActivity activity;

    public CardBlockBackClickSecond(CardBlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed, so any override in the activity also handles this tap.
        activity.onBackPressed();
    }
}
