/*
 * Reports a card-block reply through the dialog fields alone, with no follow-up screen. Success
 * sets the generic success message and marks the dialog shown. Failure sets the generic failure
 * message unless resolveErrorMessage returns true.
 */
package app.banking.task.card;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;

import app.action.ResponseParseTask;
import app.bank.model.HistoryRecord;

public class CardBlockTask extends ResponseParseTask {

    public CardBlockTask(Activity activity, String command, HistoryRecord history) {
        super(activity, command, history);

        switch (status) {

            case "1": // SUCCESS
                dialogTitle = activity.getString(R.string.title_activity_card_block);
                dialogMessage = activity.getString(R.string.msg_success_message);
                dialogShown = true;
                break;

            case "0": // FAIL
                dialogTitle = activity.getString(R.string.title_activity_card_block);
                if (!resolveErrorMessage()) {
                    // A switch with only a default, so every errorCode gets the same message here.
                    switch (errorCode) {
                        default:
                            dialogMessage = activity.getString(R.string.msg_response_fail);
                    }
                }
                break;

            default:
                break;
        }

        saveResult();
        showResult();
    }


}
