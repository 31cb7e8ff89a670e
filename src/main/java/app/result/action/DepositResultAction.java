/*
 * Reads the reply that the base class has split into status, args and errorCode. On "1" the
 * balance and reference number go into fieldErrors, the result is saved, and the loan payment
 * result screen opens with a TransactionRecord built from the history row. On "0" a dialog titled
 * with the loan payment result gets its message from resolveErrorMessage or from the error code.
 * Any other status still reaches saveResult and showResult, with no next screen set here.
 */
package app.result.action;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.loan.LoanPayResultActivity;

import app.action.ResponseParseTask;
import app.bank.model.HistoryRecord;
import app.database.AppDatabaseHelper;
import app.login.ui.ServiceErrorCode;
import app.protocol.ParamKey;
import app.statement.TransactionRecord;

import java.util.HashMap;

/**
 * Turns the loan payment reply (balance~reference number) into the payment result screen.
 */
public class DepositResultAction extends ResponseParseTask {

    public DepositResultAction(Activity activity, String command, HistoryRecord record) {
        super(activity, command, record);

        switch (status) { // "1": success, "0": failure
            case "1":
                // PayLoanRequest stored both with empty values; the reply fills them in.
                fieldErrors = new HashMap<>();
                // Example: args of ["1500000", "98765"] store BALANCE as "1500000" and
                // REFERENCE_NO as "98765".
                fieldErrors.put(ParamKey.BALANCE, args[0]);
                fieldErrors.put(ParamKey.REFERENCE_NO, args[1]);
                break;

            case "0":
                dialogTitle = activity.getString(R.string.loan_pay_result);
                // The message is picked from errorCode below only when resolveErrorMessage returns
                // false.
                if (!resolveErrorMessage())
                    switch (ServiceErrorCode.valueOf(errorCode)) {
                        case BALANCE_ERR_DEPOSIT_TRANSFER:
                            dialogMessage = activity.getString(R.string.msg_balance_err_deposit_transfer);
                            break;
                        case BLOCKED_DEPOSIT_TRANSFER:
                            dialogMessage = activity.getString(R.string.msg_blocked_account_deposit_transfer);
                            break;
                        case INVALID_AMOUNT_DEPOSIT_TRANSFER:
                            dialogMessage = activity.getString(R.string.msg_invalid_amount_deposit_transfer);
                            break;
                        // Any other code falls back to the generic failure message.
                        default:
                            dialogMessage = activity.getString(R.string.msg_response_fail);
                            break;
                    }
                break;
        }

        // This runs before the receipt query below, so the history params it reads are taken after
        // this reply is saved.
        saveResult();

        // The receipt is read back from the history row, as the history list does.
        if ("1".equals(status)) {
            nextIntent = new Intent(activity, LoanPayResultActivity.class);
            nextIntent.putExtra("result", new TransactionRecord(record,
                    ((AppDatabaseHelper) historyStore).queryHistoryParams(record.id)));
        }

        showResult();
    }
}
