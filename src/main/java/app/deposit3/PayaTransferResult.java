/*
 * Handles the reply to a Paya transfer. On status "1" it builds DepositTransferResult from args,
 * tags it with this record's id as the tracking id, and copies request details from the stored
 * parameters. It records date, balance, reference number, status and tracking id in fieldErrors
 * and saves the destination Sheba code as a commonly used account if none is stored yet. It then
 * points nextIntent at DepositPayaTransferResultActivity. A first reply value other than "002"
 * downgrades status to "0" with errorCode "UNKNOWN_ERR". On status "0" it picks a
 * transfer-specific or generic message, and saveResult and showResult run last.
 */
package app.deposit3;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.action.ResponseParseTask;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.database.AppDatabaseHelper;
import app.deposit2.DepositTransferResult;
import app.login.ui.ServiceErrorCode;
import app.protocol.ParamKey;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.paya.DepositPayaTransferResultActivity;

import java.util.HashMap;
import java.util.List;

public class PayaTransferResult extends ResponseParseTask {

    public PayaTransferResult(Activity activity, String recordId, HistoryRecord record) {
        super(activity, recordId, record);

        switch (status) { // "1": success, "0": failure
            case "1":
                DepositTransferResult resultPaya = new DepositTransferResult(args);
                // The record id doubles as the tracking id and is also put under
                // ParamKey.TRACKING_ID below.
                resultPaya.trackingId = this.recordId;

                entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(record.id);

                // The switch has already entered this success branch, so resetting status does not
                // run the failure messages; the rest of the branch still builds the intent. For
                // example, args[0] "001" leaves status "0" and errorCode "UNKNOWN_ERR" for
                // saveResult and showResult, with nextIntent set.
                if (!args[0].equals("002")) {
                    status = "0";
                    errorCode = "UNKNOWN_ERR";
                }

                // Each category fills one field of resultPaya; an absent category leaves whatever
                // the reply parser set.
                for (EncryptedField entry : entries) {
                    if ("DEPOSIT_NO".equals(entry.category))
                        resultPaya.depositNo = entry.getSecretText();
                    if ("DESTINATION_DEPOSIT_OWNER".equals(entry.category))
                        resultPaya.destinationDepositOwnerName = entry.getSecretText();
                    if ("DESTINATION_DEPOSIT_OWNER_FAMILY".equals(entry.category))
                        resultPaya.destinationDepositOwnerFamily = entry.getSecretText();
                    if ("DESTINATION_SHEBA_CODE".equals(entry.category))
                        resultPaya.destinationShebaCode = entry.getSecretText();
                    if ("PAYMENT_CODE".equals(entry.category))
                        resultPaya.paymentId = entry.getSecretText();
                    if ("AMOUNT".equals(entry.category))
                        resultPaya.amount = entry.getSecretText();
                    if ("DESCRIPTION".equals(entry.category))
                        resultPaya.description = entry.getSecretText();
                }

                // All values come from the reply except TRACKING_ID, which is this record's id.
                fieldErrors = new HashMap<>();
                fieldErrors.put(ParamKey.DATE_TIME, resultPaya.dateTime);
                fieldErrors.put(ParamKey.BALANCE, resultPaya.balance);
                fieldErrors.put(ParamKey.REFERENCE_NO, resultPaya.referenceNo);
                fieldErrors.put(ParamKey.STATUS, resultPaya.status);
                fieldErrors.put(ParamKey.TRACKING_ID, this.recordId);

                // For Paya the Sheba code is the account key, and the saved row keeps both owner
                // first and last name.
                String accountId = resultPaya.destinationShebaCode;
                String ownerName = resultPaya.destinationDepositOwnerName;
                String ownerLastName = resultPaya.destinationDepositOwnerFamily;

                // There is no check against the user's own deposits here, unlike
                // DepositTransferResultTask; any Sheba code not yet stored is inserted.
                List<?> queryResult = ((AppDatabaseHelper) this.historyStore).queryAccountsByAccountId(accountId);

                if (queryResult.isEmpty()) {
                    // remember the destination as a commonly used account
                    SQLiteOpenHelper databaseHelper = (AppDatabaseHelper) this.historyStore;
                    ContentValues values = new ContentValues();
                    values.put("entity", "SHEBA");
                    values.put("accountId", accountId);
                    values.put("owner", ownerName);
                    values.put("ownerLastName", ownerLastName);
                    SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
                    writableDatabase.insert("ghavamin_commonly_used_accounts", null, values);
                    writableDatabase.close();
                }

                nextIntent = new Intent(this.activity, DepositPayaTransferResultActivity.class);
                nextIntent.putExtra("result", resultPaya);
                // The raw first reply value travels with the intent, so the screen receives "002"
                // or whichever other code downgraded the status.
                nextIntent.putExtra("status", args[0]);
                break;

            case "0":
                dialogTitle = this.activity.getString(R.string.title_activity_deposit_paya_transfer);

                if (!resolveErrorMessage()) //can not resolve from error code
                    // cases are ServiceErrorCode ordinals
                    switch (ServiceErrorCode.valueOf(errorCode).ordinal()) {
                        case 12:
                            dialogMessage = this.activity.getString(R.string.msg_invalid_data_deposit_transfer);
                            break;
                        case 19:
                            dialogMessage = this.activity.getString(R.string.msg_balance_err_deposit_transfer);
                            break;
                        case 32:
                            dialogMessage = this.activity.getString(R.string.msg_blocked_account_deposit_transfer);
                            break;
                        case 35:
                            dialogMessage = this.activity.getString(R.string.msg_invalid_amount_deposit_transfer);
                            break;
                        default:
                            dialogMessage = this.activity.getString(R.string.msg_response_fail);
                            break;
                    }
                break;
        }

        saveResult();

        showResult();
    }
}
