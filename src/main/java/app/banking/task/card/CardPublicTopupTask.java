/*
 * Public-entry variant of the direct top-up task. It adds nothing to the constructor and changes
 * only the two methods that CardDirectTopupTask's constructor calls. It picks the failure messages
 * by different ServiceErrorCode ordinals and marks the result intent as public.
 */
package app.banking.task.card;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;

import app.bank.model.HistoryRecord;
import app.login.ui.LoginAction;
import app.login.ui.ServiceErrorCode;

public class CardPublicTopupTask extends CardDirectTopupTask {

    public CardPublicTopupTask(Activity activity, String command, HistoryRecord history) {
        super(activity, command, history);
    }

    @Override
    public void setTopupError() {
        dialogTitle = activity.getString(R.string.title_activity_topup);
        if (!resolveErrorMessage()) {
            // cases are ServiceErrorCode ordinals
            switch (ServiceErrorCode.valueOf(errorCode).ordinal()) {
                case 8:
                    dialogMessage = activity.getString(R.string.msg_invalid_data_card_bill);
                    break;
                case 17:
                    dialogMessage = activity.getString(R.string.msg_balance_err_card_bill);
                    break;
                case 27:
                    dialogMessage = activity.getString(R.string.msg_access_denied_card_bill);
                    break;
                default:
                    dialogMessage = activity.getString(R.string.msg_response_fail);
            }
        }
    }

    @Override
    public void buildDirectTopupResult() {
        // The parent must run first because it creates nextIntent. These extras are then added to
        // that intent, with publicCommand passed as the string "true", not a boolean.
        super.buildDirectTopupResult();
        nextIntent.putExtra("publicCommand", "true");
        nextIntent.putExtra("preActivity", LoginAction.LOGIN);
    }

}
