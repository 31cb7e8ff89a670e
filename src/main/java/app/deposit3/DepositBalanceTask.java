/*
 * Shows a deposit balance. A successful reply becomes a DepositBalance, and its balance goes into
 * a fresh fieldErrors map under ParamKey.BALANCE. DepositBalanceResultActivity is then queued with
 * the result, a title and sourceHistory false. A failed reply gets the balance title and a failure
 * message. saveResult then showResult run after either branch.
 */
package app.deposit3;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.balance.DepositBalanceResultActivity;

import app.action.ResponseParseTask;
import app.bank.model.HistoryRecord;
import app.deposit2.DepositBalance;
import app.protocol.ParamKey;

import java.util.HashMap;

public class DepositBalanceTask extends ResponseParseTask {

    public DepositBalanceTask(Activity activity, String type, HistoryRecord args) {
        super(activity, type, args);

        switch (this.status) {
            case "1": {

                DepositBalance data = new DepositBalance(this.args);
                this.fieldErrors = new HashMap<>();
                this.fieldErrors.put(ParamKey.BALANCE, data.balance);

                // The same three extras (result, title, sourceHistory false) are set by
                // ChequeStatusReportTask2 and DepositDetailsTask.
                this.nextIntent = new Intent(activity, DepositBalanceResultActivity.class);
                this.nextIntent.putExtra("result", data);
                this.nextIntent.putExtra("title", activity.getString(R.string.title_activity_deposit_balance));
                this.nextIntent.putExtra("sourceHistory", false);
                break;
            }

            case "0": {
                this.dialogTitle = activity.getString(R.string.title_activity_deposit_balance);
                if (!resolveErrorMessage()) {
                    // Runs only when resolveErrorMessage returns false. Any error code gets the
                    // generic failure text.
                    switch (this.errorCode) {
                        default:
                            this.dialogMessage = activity.getString(R.string.msg_response_fail);
                            break;
                    }
                }
            }
        }
        // Saving runs before showing, for both statuses.
        saveResult();
        showResult();
    }
}
