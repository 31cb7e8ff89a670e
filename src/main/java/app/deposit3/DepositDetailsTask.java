/*
 * Shows a deposit's details. A successful reply becomes a DepositDetail, whose fields are written
 * into fieldErrors under ParamKey.DETAILS. DepositDetailsResultActivity is then queued with the
 * result, a title and sourceHistory false. An exception while building the detail or the map is
 * caught, so the intent is skipped. A failed reply gets the details title and the failure message,
 * and saveResult then showResult run after either branch.
 */
package app.deposit3;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.details.DepositDetailsResultActivity;

import app.action.ResponseParseTask;
import app.bank.model.HistoryRecord;
import app.deposit2.DepositDetail;
import app.protocol.ParamKey;

import java.util.HashMap;

public class DepositDetailsTask extends ResponseParseTask {

    public DepositDetailsTask(Activity activity, String type, HistoryRecord args) {
        super(activity, type, args);

        switch (this.status) {
            case "1": {
                ParamKey value = ParamKey.DETAILS;
                // Catching Exception here means a malformed reply still reaches saveResult and
                // showResult instead of ending the constructor.
                try {
                    DepositDetail data = new DepositDetail(this.args);
                    this.fieldErrors = new HashMap<>();
                    this.fieldErrors.put(value, data.status);
                    this.fieldErrors.put(value, data.type);
                    this.fieldErrors.put(value, data.openDate);
                    this.fieldErrors.put(value, data.branchCode);
                    this.fieldErrors.put(value, data.depositNo);
                    this.fieldErrors.put(value, data.description);
                    this.fieldErrors.put(value, data.branchName);

                    // Built only after the detail has parsed, so a failed parse queues no result
                    // screen.
                    this.nextIntent = new Intent(activity, DepositDetailsResultActivity.class);
                    this.nextIntent.putExtra("result", data);
                    this.nextIntent.putExtra("title", activity.getString(R.string.title_activity_deposit_details));
                    this.nextIntent.putExtra("sourceHistory", false);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            }

            case "0": {
                this.dialogTitle = activity.getString(R.string.title_activity_deposit_details);
                if (!resolveErrorMessage()) {
                    // Runs only when resolveErrorMessage returns false, and every code gets the
                    // generic failure text.
                    switch (this.errorCode) {
                        default:
                            this.dialogMessage = activity.getString(R.string.msg_response_fail);
                            break;
                    }
                }
            }
        }
        // Reached after the catch as well, so a parse failure is still saved and shown.
        saveResult();
        showResult();
    }
}
