/*
 * Handles the reply to an OTP activation request entirely inside the constructor. A "1" status
 * gives a success dialog and a "0" status gives an error message. In both cases the outcome is
 * saved and then shown.
 */
package app.action;

import android.app.Activity;

import app.bank.model.HistoryRecord;

import com.lorredex.mbs.ghavamin.R;

public class ActiveOtpHandler extends ResponseParseTask {

    public ActiveOtpHandler(Activity activity, String command, HistoryRecord record) {
        super(activity, command, record);
        switch (status) {
            case "1": {
                // This branch reads three reply arguments, so args must hold at least three
                // entries.
                String firstArg = args[0];
                String secondArg = args[1];
                String thirdArg = args[2];
                dialogTitle = this.activity.getString(R.string.title_activity_active_otp);
                dialogMessage = this.activity.getString(R.string.msg_success_message);
                dialogShown = true;
                break;
            }
            case "0":
                dialogTitle = this.activity.getString(R.string.title_activity_active_otp);
                final boolean found = resolveErrorMessage();
                // Reset to false after the error lookup. When no specific message was found, the
                // switch below has only a default, so the generic failure text is always used.
                dialogShown = false;
                if (!found) {
                    switch (errorCode) {
                        default:
                            dialogMessage = this.activity.getString(R.string.msg_response_fail);
                            break;
                    }
                }
                break;
        }

        // The constructor itself stores the result and then presents it, so whoever creates this
        // object makes no further calls.
        saveResult();
        showResult();
    }

}
