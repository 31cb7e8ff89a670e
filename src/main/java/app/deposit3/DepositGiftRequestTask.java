/*
 * Completes a gift card request. A success reply becomes a GiftCardInfo, and its time is taken
 * from the history record's date converted to a Jalali string. The reference number, message,
 * amount, count, branch, reason and deposit number stored with the record are copied onto it. The
 * reference number is then written back to the database as a FOLLOW_CODE param of the same record,
 * and DepositGiftRequestResultActivity is queued with the data. Failures get the gift title and a
 * code-based message, and saveResult and showResult run after either branch.
 */
package app.deposit3;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.gift.DepositGiftRequestResultActivity;

import app.action.ResponseParseTask;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.database.AppDatabaseHelper;
import app.deposit2.GiftCardInfo;
import app.login.ui.ServiceErrorCode;
import app.util.JalaliDateUtils;

public class DepositGiftRequestTask extends ResponseParseTask {

    public DepositGiftRequestTask(Activity activity, String type, HistoryRecord args) {
        super(activity, type, args);

        switch (this.status) {
            case "1": {

                GiftCardInfo data = new GiftCardInfo(this.args);
                String dateTime = this.record.date;
                // The shown time comes from the history record, not from the reply, so parseDate
                // must accept the record's stored date format.
                data.datetime = JalaliDateUtils.toJalaliString(JalaliDateUtils.parseDate(dateTime), true);

                this.entries = ((AppDatabaseHelper) this.historyStore).queryHistoryParams(this.record.id);

                // Each matching category overwrites its GiftCardInfo field. A category that is
                // absent leaves the constructor's value.
                for (EncryptedField item : this.entries) {
                    if ("REFERENCE_NO".equals(item.category))
                        data.referenceNo = item.getSecretText();

                    if ("MESSAGE".equals(item.category))
                        data.giftCardText = item.getSecretText();

                    if ("AMOUNT".equals(item.category))
                        data.giftAmounts = item.getSecretText();

                    if ("COUNT".equals(item.category))
                        data.giftCardNums = item.getSecretText();

                    if ("BRANCH".equals(item.category))
                        data.branch = item.getSecretText();

                    if ("REASON".equals(item.category))
                        data.giftreson = item.getSecretText();

                    if ("DEPOSIT_NO".equals(item.category))
                        data.depositNo = item.getSecretText();
                }

                // The new param is owned by this record and carries data.referenceNo as read
                // above. If no REFERENCE_NO entry existed, it holds whatever the GiftCardInfo
                // constructor left there. It is inserted before saveResult runs.
                EncryptedField followCode = new EncryptedField();
                followCode.owner = this.record.id;
                followCode.category = "FOLLOW_CODE";
                followCode.setSecretText(data.referenceNo);
                ((AppDatabaseHelper) this.historyStore).insertHistoryParam(followCode);

                // Only the result extra is set. There is no title or sourceHistory, unlike the
                // balance and details tasks.
                this.nextIntent = new Intent(activity, DepositGiftRequestResultActivity.class);
                this.nextIntent.putExtra("result", data);

                break;
            }

            case "0": {
                this.dialogTitle = activity.getString(R.string.title_activity_deposit_gift);
                if (!resolveErrorMessage()) {
                    // Runs only when resolveErrorMessage returns false. Ordinals 34, 18 and 30
                    // pick the same three messages CharityTransferResultTask takes from 36, 20 and
                    // 31, and other codes get the generic text. valueOf throws for an unknown
                    // name.
                    switch (ServiceErrorCode.valueOf(this.errorCode).ordinal()) {
                        case 34:
                            this.dialogMessage = activity.getString(R.string.msg_invalid_amount_deposit_transfer);
                            break;

                        case 18:
                            this.dialogMessage = activity.getString(R.string.msg_balance_err_deposit_transfer);
                            break;

                        case 30:
                            this.dialogMessage = activity.getString(R.string.msg_blocked_account_deposit_transfer);
                            break;

                        default:
                            this.dialogMessage = activity.getString(R.string.msg_response_fail);
                            break;
                    }
                }
            }
        }
        // The FOLLOW_CODE insert above happens before this save on success.
        saveResult();
        showResult();
    }
}
