/*
 * CardTopup variant whose error mapping uses ordinals 8, 17 and 27 for the same three messages.
 * Its result intent also carries publicCommand "true" and preActivity LoginAction.LOGIN.
 */
package app.banking.task.card;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;

import app.login.ui.LoginAction;
import app.login.ui.ServiceErrorCode;
import app.bank.model.HistoryRecord;

public class CardTopupPublic extends CardTopup {
    public CardTopupPublic(Activity activity, String status, HistoryRecord historyRecord) {
        super(activity, status, historyRecord);
    }

    /**
     * Runs from CardTopup's constructor, so it must not rely on fields this class might initialise
     * in its own constructor.
     */
    @Override
    public void setErrorMessage() {
        this.dialogTitle = this.activity.getString(R.string.title_activity_topup);
        if (!resolveErrorMessage()) {
            int i = ServiceErrorCode.valueOf(this.errorCode).ordinal();
            if (i == 8) {
                this.dialogMessage = this.activity.getString(R.string.msg_invalid_data_card_bill);
            } else if (i == 17) {
                this.dialogMessage = this.activity.getString(R.string.msg_balance_err_card_bill);
            } else if (i != 27) {
                this.dialogMessage = this.activity.getString(R.string.msg_response_fail);
            } else {
                this.dialogMessage = this.activity.getString(R.string.msg_access_denied_card_bill);
            }
        }
    }

    @Override
    public void buildResultIntent() {
        // super builds and fills nextIntent first, so the added extras join the result and title
        // extras.
        super.buildResultIntent();
        this.nextIntent.putExtra("publicCommand", "true");
        this.nextIntent.putExtra("preActivity", LoginAction.LOGIN);
    }
}
