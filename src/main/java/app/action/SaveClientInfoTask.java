/*
 * Handles the response to saving client information. On success it looks up the LOGIN parameter
 * stored with the request and shows a success dialog only when that value is "false". Failures
 * show a resolved or generic error, and saveResult and showResult run on both paths.
 */
package app.action;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;

import java.util.ArrayList;

import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.database.AppDatabaseHelper;

public class SaveClientInfoTask extends ResponseParseTask {

    public SaveClientInfoTask(Activity activity, String data, HistoryRecord historyRecord) {
        super(activity, data, historyRecord);
        switch (status) {
            case "1"://SUCCESS
                // Starts empty, so a request without a LOGIN entry shows no success dialog; with
                // several LOGIN entries, the last one wins.
                String login = "";
                entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(record.id);
                ArrayList<EncryptedField> history = (ArrayList<EncryptedField>) entries;
                for (EncryptedField e : history) {
                    if ("LOGIN".equals(e.category)) {
                        login = e.getSecretText();
                    }
                }
                if (login.equals("false")) {
                    dialogTitle = activity.getString(R.string.msg_save_clientInfo);
                    dialogMessage = activity.getString(R.string.msg_success_message);

                    dialogShown = true;
                }
                break;

            case "0"://FAILED
                dialogTitle = activity.getString(R.string.msg_save_clientInfo);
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
