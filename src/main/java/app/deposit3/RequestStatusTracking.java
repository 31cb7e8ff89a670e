/*
 * Shows the status of a tracked request in a dialog. On status "1" it reads requestStatus from a
 * RequestStatusResult built from args and sets the dialog title and text. On "0" it sets the same
 * title with a resolved or fallback error message. saveResult and showResult then run, and no next
 * screen is prepared.
 */
package app.deposit3;

import android.app.Activity;

import app.action.ResponseParseTask;
import app.bank.model.HistoryRecord;
import app.deposit2.RequestStatusResult;

import com.lorredex.mbs.ghavamin.R;

public class RequestStatusTracking extends ResponseParseTask {

    public RequestStatusTracking(Activity activity, String recordId, HistoryRecord record) {
        super(activity, recordId, record);

        switch (status) { // "1": success, "0": failure
            case "1":
                RequestStatusResult result = new RequestStatusResult(args);
                dialogMessage = this.activity.getString(R.string.lbl_request_status) + " : " + result.requestStatus;
                dialogTitle = this.activity.getString(R.string.msg_request_tracking);
                // Set only on success; the failure branch leaves it at the base class's value.
                dialogShown = true;
                break;

            case "0":
                dialogTitle = this.activity.getString(R.string.msg_request_tracking);
                if (!resolveErrorMessage()) //can not resolve from error code
                    switch (errorCode) {
                        default:
                            dialogMessage = this.activity.getString(R.string.msg_response_fail);
                    }
                break;
        }

        saveResult();

        showResult();
    }
}
