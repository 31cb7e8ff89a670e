package app.ui.card.paybill;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.payBill.CardPayBillResultActivity;

/**
 * Goes back when the title is tapped, like the system back key.
 */
public class CardPayBillResultBackClickFirst implements View.OnClickListener {

    /**
     * Fixed at construction and used unchecked, so it must not be null when tapped.
     */
    public final CardPayBillResultActivity activity;

    public CardPayBillResultBackClickFirst(CardPayBillResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calls onBackPressed rather than finishing, so the result activity's own back handling
        // decides.
        activity.onBackPressed();
    }
}
