/*
 * Variant of CardPayBill that maps error ordinals one higher than its parent (6, 15, 22, 25) to
 * the same four messages. It also marks the result intent with publicCommand "true" and
 * preActivity LoginAction.LOGIN. Both overrides run from inside CardPayBill's constructor.
 */
package app.banking.task.card;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;

import app.login.ui.LoginAction;
import app.login.ui.ServiceErrorCode;
import app.bank.model.HistoryRecord;

public class CardPayBillPublic extends CardPayBill {
    public CardPayBillPublic(Activity activity, String status, HistoryRecord historyRecord) {
        super(activity, status, historyRecord);
    }

    @Override
    public void setErrorMessage() {
        this.dialogTitle = this.activity.getString(R.string.title_activity_card_pay_bill);
        if (!resolveErrorMessage()) {
            // The ordinal comes from ServiceErrorCode.valueOf, so any change to the constant order
            // shifts which message each code gets.
            int i = ServiceErrorCode.valueOf(this.errorCode).ordinal();
            if (i == 6) {
                this.dialogMessage = this.activity.getString(R.string.msg_invalid_data_card_bill);
            } else if (i == 15) {
                this.dialogMessage = this.activity.getString(R.string.msg_balance_err_card_bill);
            } else if (i != 22) {
                if (i != 25) {
                    this.dialogMessage = this.activity.getString(R.string.msg_response_fail);
                } else {
                    this.dialogMessage = this.activity.getString(R.string.msg_access_denied_card_bill);
                }
            } else {
                this.dialogMessage = this.activity.getString(R.string.msg_bill_err_card_bill);
            }
        }
    }

    @Override
    public void buildResultIntent() {
        // The parent builds nextIntent first; the extras here are added on top of its result,
        // title and billType extras.
        super.buildResultIntent();
        this.nextIntent.putExtra("publicCommand", "true");
        this.nextIntent.putExtra("preActivity", LoginAction.LOGIN);
    }
}
