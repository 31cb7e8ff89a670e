/*
 * Confirms turning on SMS notices for a deposit. Success sets a title and a success message and
 * marks the dialog shown. Failure keeps the same title and takes its message from
 * resolveErrorMessage or the generic failure text. The result is then saved and shown.
 */
package app.deposit3;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;

import app.action.ResponseParseTask;
import app.bank.model.HistoryRecord;

public class DepositActiveSmsTask extends ResponseParseTask {

    public DepositActiveSmsTask(Activity activity, String type, HistoryRecord args) {
        super(activity, type, args);

        switch (this.status) {
            case "1": {

                this.dialogTitle = activity.getString(R.string.title_activity_deposit_active_sms);
                this.dialogMessage = activity.getString(R.string.msg_success_message);
                // finishOnDone is left untouched here, unlike the cheque submit and transfer
                // tasks.
                this.dialogShown = true;

                break;
            }

            case "0": {
                this.dialogTitle = activity.getString(R.string.title_activity_deposit_active_sms);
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
