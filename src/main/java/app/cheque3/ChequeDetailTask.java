/*
 * Handles a cheque detail reply. Success builds a ChequeStatus from the args, sets its deposit
 * number from this record's DEPOSIT_NO history param, and prepares ChequeDetailResultActivity with
 * it. An error picks a message by the ordinal of the error code, and the result is then saved and
 * shown.
 */
package app.cheque3;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.cheque.detail.ChequeDetailResultActivity;

import app.action.ResponseParseTask;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.cheque2.ChequeStatus;
import app.database.AppDatabaseHelper;
import app.login.ui.ServiceErrorCode;

public class ChequeDetailTask extends ResponseParseTask {

    public ChequeDetailTask(Activity activity, String response, HistoryRecord item) {
        super(activity, response, item);

        switch (status) {
            case "1": // success
                ChequeStatus chequeStatus = new ChequeStatus(args);
                // The deposit number is taken from the params stored with the request, not from
                // the reply; if none is stored, depositNo keeps the value the args constructor
                // gave it.
                entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(record.id);
                for (EncryptedField field : entries) {
                    if ("DEPOSIT_NO".equals(field.category)) {
                        chequeStatus.depositNo = field.getSecretText();
                    }
                }
                nextIntent = new Intent(activity, ChequeDetailResultActivity.class);
                nextIntent.putExtra("result", chequeStatus);
                break;
            case "0": // error
                dialogTitle = activity.getString(R.string.title_activity_cheque_detail);
                if (!resolveErrorMessage()) {
                    // Ordinal 11 depends on declaration order in ServiceErrorCode, and valueOf
                    // throws IllegalArgumentException for a code that names no constant.
                    switch (ServiceErrorCode.valueOf(errorCode).ordinal()) {
                        case 11:
                            dialogMessage = activity.getString(R.string.msg_invalid_data_cheque_detail);
                            break;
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
