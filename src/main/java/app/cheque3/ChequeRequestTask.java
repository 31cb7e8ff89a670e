/*
 * Handles a cheque book request reply. Success builds a ChequeBookRequest from the args and
 * overlays reference number, leaf count, branch and deposit number from the params stored for this
 * record. It then writes the reference number back as a FOLLOW_CODE param and prepares
 * ChequeRequestResultActivity. Every error code yields the generic failure message, and the result
 * is then saved and shown.
 */
package app.cheque3;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.cheque.ChequeRequestResultActivity;

import app.action.ResponseParseTask;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.cheque2.ChequeBookRequest;
import app.database.AppDatabaseHelper;

public class ChequeRequestTask extends ResponseParseTask {

    public ChequeRequestTask(Activity activity, String response, HistoryRecord item) {
        super(activity, response, item);

        switch (status) {
            case "1": // success
                ChequeBookRequest chequeBookRequest = new ChequeBookRequest(args);
                entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(record.id);
                // A stored param overrides what the args constructor set; categories not listed
                // here are ignored, and a repeated category keeps its last value.
                for (EncryptedField field : entries) {
                    if ("REFERENCE_NO".equals(field.category)) {
                        chequeBookRequest.referenceNo = field.getSecretText();
                    } else if ("LEAF_COUNT".equals(field.category)) {
                        chequeBookRequest.leafCount = field.getSecretText();
                    } else if ("BRANCH".equals(field.category)) {
                        chequeBookRequest.branchCode = field.getSecretText();
                    } else if ("DEPOSIT_NO".equals(field.category)) {
                        chequeBookRequest.depositNo = field.getSecretText();
                    }
                }
                // keep the reference number as the follow-up code of this record
                EncryptedField field = new EncryptedField();
                // Owner is record.id, tying the new param to the same record whose params were
                // just read.
                field.owner = record.id;
                field.category = "FOLLOW_CODE";
                // If REFERENCE_NO was not stored, the value written is whatever the args
                // constructor left in referenceNo.
                field.setSecretText(chequeBookRequest.referenceNo);
                ((AppDatabaseHelper) historyStore).insertHistoryParam(field);
                nextIntent = new Intent(activity, ChequeRequestResultActivity.class);
                nextIntent.putExtra("result", chequeBookRequest);
                break;
            case "0": // error
                dialogTitle = activity.getString(R.string.title_activity_cheque_request);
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
