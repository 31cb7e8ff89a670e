package app.ui.card;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.CardSubMenuActivity;

/**
 * Goes back when the back button is tapped, like the system back key.
 */
public class CardSubMenuBackClickSecond implements View.OnClickListener {

    /**
     * Must not be null: onClick calls it with no check, so the tap would throw.
     */
    public final CardSubMenuActivity activity;

    public CardSubMenuBackClickSecond(CardSubMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed, so any override in the activity also handles this tap.
        activity.onBackPressed();
    }
}
