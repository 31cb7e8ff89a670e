package app.ui.card.balance;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.balance.CardBalanceResultActivity;

/**
 * Goes back when the back button is tapped, like the system back key.
 */
public class CardBalanceResultBackClickSecond implements View.OnClickListener {

    /**
     * Fixed at construction and used unchecked, so it must not be null when tapped.
     */
    public final CardBalanceResultActivity activity;

    public CardBalanceResultBackClickSecond(CardBalanceResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calls onBackPressed rather than finishing, so the result activity's own back handling
        // decides.
        activity.onBackPressed();
    }
}
