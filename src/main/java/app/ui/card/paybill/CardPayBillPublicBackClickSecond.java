package app.ui.card.paybill;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.payBill.CardPayBillPublicActivity;

/**
 * Goes back when the back button is tapped, like the system back key.
 */
public class CardPayBillPublicBackClickSecond implements View.OnClickListener {

    /**
     * Fixed at construction and used unchecked, so it must not be null when tapped.
     */
    public final CardPayBillPublicActivity activity;

    public CardPayBillPublicBackClickSecond(CardPayBillPublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calls onBackPressed rather than finishing, so the public bill activity's back handling
        // decides.
        activity.onBackPressed();
    }
}
