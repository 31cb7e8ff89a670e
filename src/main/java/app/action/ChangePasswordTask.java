/*
 * Turns the response to a password change into a dialog. Success shows a generic success message;
 * failure maps the change-password authentication error to its own message and anything else to a
 * generic failure. Only showResult is called, so this outcome is not passed to saveResult.
 */
package app.action;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;

import app.bank.model.HistoryRecord;
import app.login.ui.ServiceErrorCode;

public class ChangePasswordTask extends ResponseParseTask {

    public ChangePasswordTask(Activity activity, String responseData, HistoryRecord historyRecord) {
        super(activity, responseData, historyRecord);

        switch (status) {
            case "1"://SUCCESS
                dialogTitle = this.activity.getString(R.string.title_activity_change_password);
                dialogMessage = this.activity.getString(R.string.msg_success_message);

                // dialogShown is set on success only; the failure path leaves it as inherited.
                dialogShown = true;
                break;

            case "0"://FAILED
                dialogTitle = this.activity.getString(R.string.title_activity_change_password);
                if (!resolveErrorMessage()) {
                    // resolveErrorMessage has already answered any code that is not a
                    // ServiceErrorCode name, so valueOf only sees known codes.
                    switch (ServiceErrorCode.valueOf(errorCode)) {
                        case AUTHENTICATION_ERR_USER_CHANGEPASSWORD:
                            dialogMessage = this.activity.getString(R.string.msg_authentication_err_user_change_password);
                            break;
                        default:
                            dialogMessage = this.activity.getString(R.string.msg_response_fail);
                    }
                }
                break;
        }
        showResult();
    }
}
