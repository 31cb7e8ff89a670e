/*
 * Reports a PIN change reply. "1" gives a success dialog under the change-PIN title with
 * dialogShown set, and "0" gives the same title with a resolved or generic failure message. Other
 * values set no dialog text, and saveResult then showResult follow in every case.
 */
package app.banking.task.card;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;

import app.action.ResponseParseTask;
import app.bank.model.HistoryRecord;

public class ChangePin extends ResponseParseTask {
    public ChangePin(Activity activity, String status, HistoryRecord historyRecord) {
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
            this.dialogTitle = this.activity.getString(R.string.title_activity_change_pin);
            this.dialogMessage = this.activity.getString(R.string.msg_success_message);
            // Set on success only; the failure branch does not touch dialogShown.
            this.dialogShown = true;
        } else if (i == 1) {
            this.dialogTitle = this.activity.getString(R.string.title_activity_change_pin);
            if (!resolveErrorMessage()) {
                // The switch has only a default, so any code that resolveErrorMessage leaves
                // unresolved shows msg_response_fail.
                switch (this.errorCode) {
                    default:
                        this.dialogMessage = this.activity.getString(R.string.msg_response_fail);
                        break;
                }
            }
        }
        saveResult();
        showResult();
    }
}
