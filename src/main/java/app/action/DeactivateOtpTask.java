/*
 * Reports the outcome of an OTP deactivation request as a dialog, showing either a generic success
 * message or a resolved or generic error. The outcome is then recorded with saveResult and shown
 * with showResult.
 */
package app.action;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;

import app.bank.model.HistoryRecord;

public class DeactivateOtpTask extends ResponseParseTask {

    public DeactivateOtpTask(Activity activity, String data, HistoryRecord historyRecord) {
        super(activity, data, historyRecord);
        switch (status) {
            case "1"://SUCCESS
                dialogTitle = activity.getString(R.string.title_activity_deactive_otp);
                dialogMessage = activity.getString(R.string.msg_success_message);

                // Only success sets dialogShown; the failure path leaves it untouched.
                dialogShown = true;
                break;

            case "0"://FAILED
                dialogTitle = activity.getString(R.string.title_activity_deactive_otp);
                if (!resolveErrorMessage()) {
                    switch (errorCode) {
                        default:
                            dialogMessage = activity.getString(R.string.msg_response_fail);
                    }
                }
                break;
        }
        saveResult();
        showResult();
    }
}
