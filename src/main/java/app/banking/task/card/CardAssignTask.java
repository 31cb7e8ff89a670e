/*
 * Reports a card assignment purely through the dialog fields. Status "1" sets a success dialog and
 * marks it shown, and status "0" sets the generic failure text when resolveErrorMessage returns
 * false. Any other status leaves them untouched before saveResult and showResult.
 */
package app.banking.task.card;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;

import app.action.ResponseParseTask;
import app.bank.model.HistoryRecord;
import app.login.ui.ServiceErrorCode;

public class CardAssignTask extends ResponseParseTask {

    public CardAssignTask(Activity activity, String command, HistoryRecord history) {
        super(activity, command, history);

        switch (status) {

            case "1": // SUCCESS
                dialogTitle = activity.getString(R.string.title_activity_card_assign);
                dialogMessage = activity.getString(R.string.msg_success_message);
                dialogShown = true;
                break;

            case "0": // FAIL
                dialogTitle = activity.getString(R.string.title_activity_card_assign);
                if (!resolveErrorMessage()) {
                    // resolveErrorMessage has already answered any code that names no
                    // ServiceErrorCode constant, so every code left gets the generic message.
                    switch (ServiceErrorCode.valueOf(errorCode)) {
                        default:
                            dialogMessage = activity.getString(R.string.msg_response_fail);
                    }
                }
                break;

            // Statuses other than "1" and "0" leave every dialog and intent field as the parent
            // constructor set it.
            default:
                break;
        }

        saveResult();
        showResult();
    }


}
