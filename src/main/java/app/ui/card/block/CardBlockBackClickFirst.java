package app.ui.card.block;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.block.CardBlockActivity;

/**
 * Goes back when the title is tapped, like the system back key.
 */
public class CardBlockBackClickFirst implements View.OnClickListener {

    /**
     * Must not be null: onClick calls it with no check, so the tap would throw.
     */
    public final CardBlockActivity activity;

    public CardBlockBackClickFirst(CardBlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed, so the activity's own back handling runs, overrides
        // included.
        activity.onBackPressed();
    }
}
