package app.ui.card.paybill;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.card.payBill.CardPayBillPinActivity;

/**
 * Goes back when the title is tapped, like the system back key.
 */
public class CardPayBillPinBackClick implements View.OnClickListener {

    /**
     * Must not be null: onClick calls it with no check, so the tap would throw.
     */
    public final CardPayBillPinActivity activity;

    public CardPayBillPinBackClick(CardPayBillPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed, so the activity's own back handling runs, overrides
        // included.
        activity.onBackPressed();
    }
}
