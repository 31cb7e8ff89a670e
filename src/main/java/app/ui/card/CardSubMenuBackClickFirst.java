package app.ui.card;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.CardSubMenuActivity;

/**
 * Goes back when the title is tapped, like the system back key.
 */
public class CardSubMenuBackClickFirst implements View.OnClickListener {

    /**
     * Must not be null: onClick calls it with no check, so the tap would throw.
     */
    public final CardSubMenuActivity activity;

    public CardSubMenuBackClickFirst(CardSubMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed, so the activity's own back handling runs, overrides
        // included.
        activity.onBackPressed();
    }
}
