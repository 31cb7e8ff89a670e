/*
 * Turns a sheba verification reply into a transfer confirmation step, or into an error dialog. On
 * success it combines the parsed DepositPaymentInfo with the deposit number, amount, payment code
 * and description saved in the history record's parameters. It then prepares
 * DepositPayaTransferConfirmActivity, carrying the stored password and, when available, the chosen
 * reason code. On failure it picks the invalid-data message for two specific codes and the generic
 * one otherwise.
 */
package app.action;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.paya.DepositPayaTransferActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.paya.DepositPayaTransferConfirmActivity;

import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.database.AppDatabaseHelper;
import app.deposit2.DepositPaymentInfo;
import app.login.ui.LoginAction;
import app.login.ui.ServiceErrorCode;

public class VerifyShebaTask extends ResponseParseTask {

    public VerifyShebaTask(Activity activity, String command, HistoryRecord history, LoginAction pre) {
        super(activity, command, history);

        switch (status) {
            case "1": // SUCCESS
                DepositPaymentInfo sheba = new DepositPaymentInfo(args);
                nextIntent = new Intent(activity, DepositPayaTransferConfirmActivity.class);
                // The intent is created before this loop because the PASSWORD entry goes straight
                // into it as an extra rather than into the info object. Later entries of the same
                // category overwrite earlier ones.
                entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(this.record.id);
                for (EncryptedField e : entries) {
                    if ("DEPOSIT_NO".equals(e.category)) {
                        sheba.depositNo = e.getSecretText();
                    }
                    if ("AMOUNT".equals(e.category)) {
                        sheba.amount = e.getSecretText();
                    }
                    if ("PAYMENT_CODE".equals(e.category)) {
                        sheba.paymentId = e.getSecretText();
                    }
                    if ("DESCRIPTION".equals(e.category)) {
                        sheba.description = e.getSecretText();
                    }
                    if ("PASSWORD".equals(e.category)) {
                        nextIntent.putExtra("password", e.getSecretText());
                    }
                }
                // Only a DepositPayaTransferActivity supplies a reason code; coming from any other
                // activity, the extra is left out.
                if (activity instanceof DepositPayaTransferActivity) {
                    nextIntent.putExtra("reasonCode", ((DepositPayaTransferActivity) activity).selectedCode);
                }
                nextIntent.putExtra("result", sheba);
                nextIntent.putExtra("title", activity.getString(R.string.title_activity_verify_sheba));
                finishOnDone = false;
                break;


            case "0": // FAIL
                dialogTitle = activity.getString(R.string.title_activity_verify_sheba);
                if (!resolveErrorMessage()) {
                    // cases are ServiceErrorCode ordinals
                    switch (ServiceErrorCode.valueOf(errorCode).ordinal()) {
                        // Ordinals 9 and 10 depend on ServiceErrorCode's declaration order.
                        // errorCode must name a constant of that enum, since Enum.valueOf throws
                        // IllegalArgumentException otherwise.
                        case 9:
                        case 10:
                            dialogMessage = activity.getString(R.string.msg_invalid_data_sheba);
                            break;
                        default:
                            dialogMessage = activity.getString(R.string.msg_response_fail);
                    }
                }
                break;

            default:
                break;
        }

        saveResult();
        showResult();

    }

}
