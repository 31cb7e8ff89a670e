package app.ui.card.paybill;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.payBill.CardPayBillActivity;

/**
 * Goes back when the back button is tapped, like the system back key.
 */
public class CardPayBillBackClickSecond implements View.OnClickListener {

    /**
     * Fixed at construction and used unchecked, so it must not be null when tapped.
     */
    public final CardPayBillActivity activity;

    public CardPayBillBackClickSecond(CardPayBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed, so any override in the bill activity also handles this tap.
        activity.onBackPressed();
    }
}
