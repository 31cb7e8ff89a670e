/*
 * Handles the reply to a charity transfer. On success the reply args become a TransactionInfo, and
 * the deposit number and charity name stored with the history record are copied onto it. The
 * date-time, balance and reference number go into fieldErrors under ParamKey keys, and the result
 * screen is queued in nextIntent. On failure the title is set and a message is chosen from the
 * error code. saveResult then showResult run after either branch.
 */
package app.deposit3;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.charity.CharityTransferResultActivity;

import app.action.ResponseParseTask;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.database.AppDatabaseHelper;
import app.deposit2.TransactionInfo;
import app.login.ui.ServiceErrorCode;
import app.protocol.ParamKey;

import java.util.HashMap;

public class CharityTransferResultTask extends ResponseParseTask {

    public CharityTransferResultTask(Activity activity, String type, HistoryRecord args) {
        super(activity, type, args);

        switch (this.status) {
            case "1": {

                TransactionInfo data = new TransactionInfo(this.args);

                // Stored params are matched by category. A missing category leaves that
                // TransactionInfo field as its constructor set it.
                this.entries = ((AppDatabaseHelper) this.historyStore).queryHistoryParams(this.record.id);
                for (EncryptedField item : this.entries) {
                    if ("DEPOSIT_NO".equals(item.category))
                        data.depositNo = item.getSecretText();

                    if ("CHARITY_NAME".equals(item.category))
                        data.charityName = item.getSecretText();

                }

                // A new map replaces whatever fieldErrors held before, with one value per
                // ParamKey.
                this.fieldErrors = new HashMap<>();
                this.fieldErrors.put(ParamKey.DATE_TIME, data.dateTime);
                this.fieldErrors.put(ParamKey.BALANCE, data.balance);
                this.fieldErrors.put(ParamKey.REFERENCE_NO, data.referenceNo);

                this.nextIntent = new Intent(activity, CharityTransferResultActivity.class);
                this.nextIntent.putExtra("result", data);

                break;
            }

            case "0": {
                this.dialogTitle = activity.getString(R.string.title_activity_deposit_transfer_charity);
                if (!resolveErrorMessage()) {
                    // Runs only when resolveErrorMessage returns false. Ordinals 36, 20 and 31
                    // each pick their own message, and any other code gets the generic text.
                    // DepositGiftRequestTask maps the same three messages from ordinals 34, 18 and
                    // 30.
                    switch (ServiceErrorCode.valueOf(this.errorCode).ordinal()) {
                        case 36:
                            this.dialogMessage = activity.getString(R.string.msg_invalid_amount_deposit_transfer);
                            break;

                        case 20:
                            this.dialogMessage = activity.getString(R.string.msg_balance_err_deposit_transfer);
                            break;

                        case 31:
                            this.dialogMessage = activity.getString(R.string.msg_blocked_account_deposit_transfer);
                            break;

                        default:
                            this.dialogMessage = activity.getString(R.string.msg_response_fail);
                            break;
                    }
                }
            }
        }
        // Saving happens in both branches and before the result is shown.
        saveResult();
        showResult();
    }
}
