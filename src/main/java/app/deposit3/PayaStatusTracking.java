/*
 * Shows the result of a Paya status query and, once the dialog is closed, writes the new status
 * into the original transfer's history and reopens its result screen. On status "1" the
 * constructor stores the returned status in payaStatus and builds the dialog text; on "0" it sets
 * a fallback error message. It then calls saveResult and showResult. onDialogDismissed finds this
 * record's TRACKING_ID parameter and loads the transfer record that id names. It updates that
 * record's STATUS parameter when payaStatus is set, reloads the parameters and starts
 * DepositPayaTransferResultActivity in history mode.
 */
package app.deposit3;

import android.app.Activity;
import android.content.Intent;

import app.action.ResponseParseTask;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.database.AppDatabaseHelper;
import app.deposit2.DepositTransferResult;
import app.deposit2.StatusResult;
import app.protocol.ParamKey;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.paya.DepositPayaTransferResultActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayaStatusTracking extends ResponseParseTask {

    /**
     * Set only on success; after a failed query it stays null and the stored status is kept.
     */
    public String payaStatus;

    public PayaStatusTracking(Activity activity, String recordId, HistoryRecord record) {
        super(activity, recordId, record);

        switch (status) { // "1": success, "0": failure
            case "1":
                StatusResult result = new StatusResult(args);
                payaStatus = result.status;
                // The raw status string from the reply is shown unchanged after the label and " :
                // ".
                dialogMessage = this.activity.getString(R.string.lbl_paya_status) + " : " + result.status;
                dialogTitle = this.activity.getString(R.string.msg_paya_status_tracking);
                break;

            case "0":
                dialogTitle = this.activity.getString(R.string.msg_paya_status_tracking);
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

    @Override
    public void onDialogDismissed() {
        // Only TRACKING_ID entries lead anywhere: with none, dismissing the dialog does nothing,
        // and with several, the result screen is started once per entry.
        entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(record.id);

        for (EncryptedField entry : entries) {
            if ("TRACKING_ID".equals(entry.category)) {
                String trackingId = entry.getSecretText();

                List<HistoryRecord> trackingRecords = ((AppDatabaseHelper) historyStore).queryHistory(trackingId);
                // Takes the first record found for the tracking id; an empty result makes get(0)
                // throw IndexOutOfBoundsException.
                HistoryRecord trackingRecord = trackingRecords.get(0);

                // update last status record
                Map<ParamKey, String> updatedFields = new HashMap<>();
                // With payaStatus null the map stays empty, so the loop below updates nothing and
                // the screen shows the status already stored.
                if (payaStatus != null) {
                    updatedFields.put(ParamKey.STATUS, payaStatus);
                }

                // This local list shadows the field; the outer loop keeps iterating the list it
                // started with.
                List<EncryptedField> entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(trackingRecord.id);
                for (ParamKey field : updatedFields.keySet()) {
                    for (EncryptedField entry1 : entries) {
                        // Parameters are matched by the enum constant's name, so only an entry
                        // whose category is "STATUS" is rewritten.
                        if (field.name().equals(entry1.category)) {
                            entry1.setSecretText(updatedFields.get(field));
                            ((AppDatabaseHelper) historyStore).updateHistoryParam(entry1);
                        }
                    }
                }

                // Reloaded after the writes so the result object is built from what is now stored,
                // not from the list read before the update.
                trackingRecords = ((AppDatabaseHelper) historyStore).queryHistory(trackingId);
                trackingRecord = trackingRecords.get(0);
                entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(trackingRecord.id);
                DepositTransferResult resultPaya = new DepositTransferResult(entries);
                nextIntent = new Intent(activity, DepositPayaTransferResultActivity.class);
                nextIntent.putExtra("result", resultPaya);
                // Passes this task's status string, such as "1" or "0", not a boolean.
                nextIntent.putExtra("success", this.status);
                nextIntent.putExtra("historyMode", true);
                nextIntent.putExtra("sourceHistory", true);
                activity.startActivity(nextIntent);
            }
        }
    }
}
