/*
 * Prepares the list of deposits registered for SMS. On status "1" it builds SmsDepositListResult
 * from args and sets activeSms from the request's stored parameters. It opens
 * SmsDepositListActivity with the result when the list has items, or BlankResultActivity
 * otherwise. On "0" it sets the dialog title and a resolved or fallback message, and saveResult
 * and showResult follow either branch.
 */
package app.deposit3;

import android.app.Activity;
import android.content.Intent;

import app.action.ResponseParseTask;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.database.AppDatabaseHelper;
import app.deposit2.SmsDepositListResult;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.BlankResultActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.registeredSms.SmsDepositListActivity;

public class SmsDepositList extends ResponseParseTask {

    public SmsDepositList(Activity activity, String recordId, HistoryRecord record) {
        super(activity, recordId, record);

        switch (status) { // "1": success, "0": failure
            case "1":
                SmsDepositListResult result = new SmsDepositListResult(args);

                // ACTIVE_SMS is read from what was saved with this request, not from the reply;
                // without that entry activeSms keeps the value the parser gave it.
                entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(record.id);

                for (EncryptedField entry : entries) {
                    if ("ACTIVE_SMS".equals(entry.category))
                        result.activeSms = entry.getSecretText();
                }

                // An empty list still counts as success but leads to the blank screen, which gets
                // no extras.
                if (result.SmsDepositListResultItems.size() > 0) {
                    nextIntent = new Intent(this.activity, SmsDepositListActivity.class);
                    nextIntent.putExtra("result", result);
                } else
                    nextIntent = new Intent(this.activity, BlankResultActivity.class);
                break;

            case "0":
                dialogTitle = this.activity.getString(R.string.title_activity_sms_deposit_list);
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
