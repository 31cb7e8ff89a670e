/*
 * Confirms turning off SMS notices for a deposit, mirroring DepositActiveSmsTask. Success sets a
 * title and a success message and marks the dialog shown. Failure keeps the title and takes its
 * message from resolveErrorMessage or the generic failure text. The result is then saved and
 * shown.
 */
package app.deposit3;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;

import app.action.ResponseParseTask;
import app.bank.model.HistoryRecord;

public class DepositInactiveSmsTask extends ResponseParseTask {

    public DepositInactiveSmsTask(Activity activity, String type, HistoryRecord args) {
        super(activity, type, args);

        switch (this.status) {
            case "1": {

                this.dialogTitle = activity.getString(R.string.title_activity_deposit_inactive_sms);
                this.dialogMessage = activity.getString(R.string.msg_success_message);
                // Only dialogShown is set; finishOnDone is left as the base constructor set it.
                this.dialogShown = true;

                break;
            }

            case "0": {
                this.dialogTitle = activity.getString(R.string.title_activity_deposit_inactive_sms);
                if (!resolveErrorMessage()) {
                    // Runs only when resolveErrorMessage returns false, and every code gets the
                    // generic message.
                    switch (this.errorCode) {
                        default:
                            this.dialogMessage = activity.getString(R.string.msg_response_fail);
                            break;
                    }
                }
            }
        }
        // Saving runs for success and failure alike, before showResult.
        saveResult();
        showResult();
    }
}
