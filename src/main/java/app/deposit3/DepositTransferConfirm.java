/*
 * Parses the server reply to a deposit-transfer confirmation request and prepares what the
 * confirmation screen needs. All the work runs in the constructor, after the base class has been
 * built. On status "1" it wraps args in a DepositOwnerResult, records the destination owner in
 * fieldErrors, and fills an intent for DepositTransferConfirmActivity with values read back from
 * this record's stored history parameters. On status "0" it sets the dialog title and a fallback
 * message. saveResult and showResult run last, after either branch, or after neither for any other
 * status.
 */
package app.deposit3;

import android.app.Activity;
import android.content.Intent;

import app.action.ResponseParseTask;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.database.AppDatabaseHelper;
import app.deposit2.DepositOwnerResult;
import app.protocol.ParamKey;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.transfer.DepositTransferConfirmActivity;

import java.util.HashMap;

public class DepositTransferConfirm extends ResponseParseTask {

    public DepositTransferConfirm(Activity activity, String recordId, HistoryRecord record) {
        super(activity, recordId, record);

        switch (status) { // "1": success, "0": failure
            case "1":
                DepositOwnerResult result = new DepositOwnerResult(args);

                fieldErrors = new HashMap<>();
                // The owner name comes from the reply, not from the stored request parameters.
                fieldErrors.put(ParamKey.DESTINATION_DEPOSIT_OWNER, result.destinationDepositOwner);

                nextIntent = new Intent(this.activity, DepositTransferConfirmActivity.class);
                nextIntent.putExtra("result", result);

                // Looked up by record.id, so the extras below come from the values saved with this
                // request; a missing category leaves its extra unset, and a repeated category
                // overwrites the earlier extra.
                entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(record.id);

                for (EncryptedField entry : entries) {
                    if ("DEPOSIT_NO".equals(entry.category))
                        nextIntent.putExtra("depositNo", entry.getSecretText());
                    if ("AMOUNT".equals(entry.category))
                        nextIntent.putExtra("amount", entry.getSecretText());
                    if ("DESTINATION_DEPOSIT_NO".equals(entry.category))
                        nextIntent.putExtra("destinationDepositNo", entry.getSecretText());
                    if ("USERNAME".equals(entry.category))
                        nextIntent.putExtra("password", entry.getSecretText());
                }

                // Only the success path sets this; the failure path keeps whatever value the base
                // class holds.
                finishOnDone = false;
                break;

            case "0":
                dialogTitle = this.activity.getString(R.string.title_activity_deposit_transfer);
                if (!resolveErrorMessage()) //can not resolve from error code
                    switch (errorCode) {
                        default:
                            dialogMessage = this.activity.getString(R.string.msg_response_fail);
                    }
                break;
        }

        saveResult();

        showResult();
    }
}
