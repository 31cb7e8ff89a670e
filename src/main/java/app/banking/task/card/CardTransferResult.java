/*
 * Finishes a card transfer. On status "1" it parses this.args into a TransferResponse and fills
 * the destination card number and owner from the record's history parameters. It puts balance and
 * reference number into fieldErrors, saves the destination card as a commonly used account if it
 * is not stored yet, and opens CardTransferResultActivity. On "0" it picks an error dialog message
 * by error ordinal. The preLogin flag given to the constructor is copied into the result intent as
 * pre_login, and saveResult then showResult close every path.
 */
package app.banking.task.card;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.transfer.CardTransferResultActivity;

import java.util.HashMap;

import app.action.ResponseParseTask;
import app.login.ui.ServiceErrorCode;
import app.database.AppDatabaseHelper;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.bank.model.response.transaction.TransferResponse;
import app.protocol.ParamKey;
import app.util.FormatUtils;

public class CardTransferResult extends ResponseParseTask {
    /**
     * Assigned from the constructor argument right after super returns, and read only when the
     * success intent is built.
     */
    public boolean preLogin = false;

    public CardTransferResult(Activity activity, String status, HistoryRecord historyRecord, boolean preLogin2) {
        super(activity, status, historyRecord);
        this.preLogin = preLogin2;
        // status "1" is handled as success, "0" as failure
        int i = -1;
        switch (this.status.hashCode()) {
            case 48:
                if (this.status.equals("0")) {
                    i = 1;
                }
                break;
            case 49:
                if (this.status.equals("1")) {
                    i = 0;
                }
                break;
            default:
                break;
        }
        // The test is inverted: i of 1 is the failure path, and any other non-zero value (status
        // neither "0" nor "1") falls through to saveResult with nothing set.
        if (i != 0) {
            if (i == 1) {
                this.dialogTitle = this.activity.getString(R.string.title_activity_card_transfer);
                if (!resolveErrorMessage()) {
                    // Ordinal 4 gives invalid data, 33 invalid amount, 13 insufficient balance,
                    // and any other the generic failure.
                    switch (ServiceErrorCode.valueOf(this.errorCode).ordinal()) {
                        case 4:
                            this.dialogMessage = this.activity.getString(R.string.msg_invalid_data_card_transfer);
                            break;
                        case 33:
                            this.dialogMessage = this.activity.getString(R.string.msg_invalid_amount_card_transfer);
                            break;
                        case 13:
                            this.dialogMessage = this.activity.getString(R.string.msg_balance_err_card_transfer);
                            break;
                        default:
                            this.dialogMessage = this.activity.getString(R.string.msg_response_fail);
                            break;
                    }
                }
            }
        } else {
            TransferResponse transferResponse = new TransferResponse(this.args);
            this.entries = ((AppDatabaseHelper) this.historyStore).queryHistoryParams(this.record.id);
            for (EncryptedField entity : this.entries) {
                if ("DESTINATION_CARD_NO".equals(entity.category)) {
                    // Stored with "-" separators for display; the lookup below strips them again.
                    transferResponse.destinationCardNo = FormatUtils.insertSeparator(entity.getSecretText(), "-", 4, 1);
                }
                if ("DESTINATION_CARD_OWNER".equals(entity.category)) {
                    transferResponse.destinationCardOwner = entity.getSecretText();
                }
            }
            this.fieldErrors = new HashMap();
            this.fieldErrors.put(ParamKey.BALANCE, transferResponse.balance);
            this.fieldErrors.put(ParamKey.REFERENCE_NO, transferResponse.referenceNo);
            // Dashes are removed so the stored and looked-up account id are the same digit string;
            // for example, "1234-5678" becomes "12345678".
            String replace = transferResponse.destinationCardNo.replace("-", "");
            String str = transferResponse.destinationCardOwner;
            // The insert happens only when no stored account has this id, so repeating a transfer
            // to the same card adds no duplicate row.
            if (((AppDatabaseHelper) this.historyStore).queryAccountsByAccountId(replace).isEmpty()) {
                // remember the destination card as a commonly used account
                SQLiteOpenHelper dbHelper = (AppDatabaseHelper) this.historyStore;
                ContentValues values = new ContentValues();
                values.put("entity", "CARD");
                values.put("accountId", replace);
                values.put("owner", str);
                // ownerLastName is stored as NULL; only the owner column receives the name taken
                // from the history parameters.
                values.put("ownerLastName", (String) null);
                // The database opened for this insert is closed right after it.
                SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                writableDatabase.insert("ghavamin_commonly_used_accounts", null, values);
                writableDatabase.close();
            }
            this.nextIntent = new Intent(this.activity, CardTransferResultActivity.class);
            this.nextIntent.putExtra("result", transferResponse);
            this.nextIntent.putExtra("pre_login", this.preLogin);
        }
        saveResult();
        showResult();
    }
}
