/*
 * On a successful deposit transfer response, refreshes the deposit list and hands the decrypted
 * fields to the deposit selection screen for the next step. On failure it sets only an error
 * message, with no title. Both paths end in saveResult and showResult.
 */
package app.action;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.DepositSelectActivity;

import app.bank.model.HistoryRecord;

public class DepositTransferTask extends ResponseParseTask {
    
    public DepositTransferTask(Activity activity, String responseData, HistoryRecord historyRecord) {
        super(activity, responseData, historyRecord);

        switch (status) {
            case "1"://SUCCESS

                // When the caller is any other activity, success does nothing beyond saving and
                // showing the result.
                if (activity instanceof DepositSelectActivity) {
                    ((DepositSelectActivity) activity).reloadDeposits();
                    ((DepositSelectActivity) activity).redirectToDepositPayaTransfer(args);
                }

                break;

            case "0"://FAILED
                if (!resolveErrorMessage()) {
                    switch (errorCode) {
                        default:
                            dialogMessage = activity.getString(R.string.msg_response_fail);
                    }
                }
                break;
        }
        saveResult();
        showResult();
    }
}
