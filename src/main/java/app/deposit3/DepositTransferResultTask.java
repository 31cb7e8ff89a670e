/*
 * Handles the reply to a deposit transfer. On status "1" it builds DepositTransferDetails from
 * args and fills depositNo and destinationDepositOwner from the stored request parameters. It then
 * records balance and reference number in fieldErrors and saves the destination deposit as a
 * commonly used account. That save happens only when no row for the deposit exists yet and it is
 * not one of the user's own deposits listed in LoginTask.loginResponse. It points nextIntent at
 * DepositTransferResultActivity. On status "0" it picks a transfer-specific message when
 * resolveErrorMessage cannot, and saveResult and showResult run after either branch.
 */
package app.deposit3;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.action.LoginTask;
import app.action.ResponseParseTask;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.database.AppDatabaseHelper;
import app.deposit2.DepositInfo;
import app.deposit2.DepositTransferDetails;
import app.login.ui.ServiceErrorCode;
import app.protocol.ParamKey;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.transfer.DepositTransferResultActivity;

import java.util.HashMap;
import java.util.List;

public class DepositTransferResultTask extends ResponseParseTask {

    public DepositTransferResultTask(Activity activity, String recordId, HistoryRecord record) {
        super(activity, recordId, record);

        switch (status) { // "1": success, "0": failure
            case "1":
                DepositTransferDetails result = new DepositTransferDetails(args);

                // Stored values replace whatever the reply put in these two fields; with duplicate
                // categories, the last matching entry wins.
                entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(record.id);

                for (EncryptedField entry : entries) {
                    if ("DEPOSIT_NO".equals(entry.category))
                        result.depositNo = entry.getSecretText();
                    if ("DESTINATION_DEPOSIT_OWNER".equals(entry.category))
                        result.destinationDepositOwner = entry.getSecretText();
                }

                fieldErrors = new HashMap<>();
                // Balance is stored after removeSeparator is applied with "," as the separator.
                fieldErrors.put(ParamKey.BALANCE, app.util.FormatUtils.removeSeparator(result.balance, ","));
                fieldErrors.put(ParamKey.REFERENCE_NO, result.referenceNo);

                String accountId = result.destinationDepositNo;
                String ownerName = result.destinationDepositOwner;
                // Deposit rows carry no last name, so the saved row's ownerLastName is null.
                String ownerLastName = null;

                // Turns true when accountId matches one of the logged-in user's own deposit
                // numbers; such a deposit is then never inserted.
                boolean alreadySaved = false;

                // The insert happens only when this lookup returns no rows, so a destination that
                // is already saved is not added twice.
                List<?> queryResult = ((AppDatabaseHelper) this.historyStore).queryAccountsByAccountId(accountId);

                if (queryResult.isEmpty()) {
                    // the user's own deposits are not stored as commonly used accounts
                    for (DepositInfo depositInfo : LoginTask.loginResponse.depositInfoResultList) {
                        if (depositInfo.depositNo.equals(accountId)) {
                            alreadySaved = true;
                        }
                    }

                    if (!alreadySaved) {
                        // The helper is opened for writing and closed right after the single
                        // insert.
                        SQLiteOpenHelper databaseHelper = (AppDatabaseHelper) this.historyStore;
                        ContentValues values = new ContentValues();
                        values.put("entity", "DEPOSIT");
                        values.put("accountId", accountId);
                        values.put("owner", ownerName);
                        values.put("ownerLastName", ownerLastName);
                        SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
                        writableDatabase.insert("ghavamin_commonly_used_accounts", null, values);
                        writableDatabase.close();
                    }
                }

                nextIntent = new Intent(this.activity, DepositTransferResultActivity.class);
                nextIntent.putExtra("result", result);
                break;

            case "0":
                dialogTitle = this.activity.getString(R.string.title_activity_deposit_transfer);

                if (!resolveErrorMessage()) //can not resolve from error code
                    // cases are ServiceErrorCode ordinals
                    switch (ServiceErrorCode.valueOf(errorCode).ordinal()) {
                        case 18:
                            dialogMessage = this.activity.getString(R.string.msg_balance_err_deposit_transfer);
                            break;
                        case 30:
                            dialogMessage = this.activity.getString(R.string.msg_blocked_account_deposit_transfer);
                            break;
                        case 34:
                            dialogMessage = this.activity.getString(R.string.msg_invalid_amount_deposit_transfer);
                            break;
                        // Any other known code gets the generic failure text.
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
