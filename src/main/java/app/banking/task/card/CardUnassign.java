/*
 * Reports the result of removing a card. Status "1" sets a success dialog under the card un-assign
 * title and marks dialogShown. Status "0" sets the same title with a message from
 * resolveErrorMessage, or else msg_response_fail. Any other status sets neither, and saveResult
 * and showResult then run in that order.
 */
package app.banking.task.card;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;

import app.action.ResponseParseTask;
import app.login.ui.ServiceErrorCode;
import app.bank.model.HistoryRecord;

public class CardUnassign extends ResponseParseTask {
    public CardUnassign(Activity activity, String status, HistoryRecord historyRecord) {
        super(activity, status, historyRecord);
        // status "1" is handled as success, "0" as failure
        int i = -1;
        switch (this.status.hashCode()) {
            case 48:
                if (this.status.equals("0")) {
                    i = 1;
                }
                break;
            case 49:
                if (this.status.equals("1")) {
                    i = 0;
                }
                break;
            default:
                break;
        }
        if (i == 0) {
            this.dialogTitle = this.activity.getString(R.string.title_activity_card_un_assign);
            this.dialogMessage = this.activity.getString(R.string.msg_success_message);
            // Only the success path sets dialogShown; the failure path leaves it unchanged.
            this.dialogShown = true;
        } else if (i == 1) {
            this.dialogTitle = this.activity.getString(R.string.title_activity_card_un_assign);
            if (!resolveErrorMessage()) {
                // The result is unused; resolveErrorMessage has already answered any code that
                // names no ServiceErrorCode constant.
                ServiceErrorCode.valueOf(this.errorCode);
                // Every code left unresolved, whatever its constant, gets the generic failure
                // text.
                this.dialogMessage = this.activity.getString(R.string.msg_response_fail);
            }
        }
        saveResult();
        showResult();
    }
}
