/*
 * Reports the outcome of a cheque submission as a dialog, with the same shape as
 * ChequeTransferTask. Success hides SubmitChequeActivity's progress and sets a fixed title and
 * message, with dialogShown and finishOnDone set. Failure takes its message from
 * resolveErrorMessage or from the error code. showResult runs with no saveResult before it.
 */
package app.cheque3;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.cheque.SubmitChequeActivity;

import app.action.ResponseParseTask;
import app.bank.model.HistoryRecord;
import app.login.ui.ServiceErrorCode;

public class SubmitChequeTask extends ResponseParseTask {

    public SubmitChequeTask(Activity activity, String type, HistoryRecord args) {
        super(activity, type, args);

        switch (this.status) {
            case "1": {
                // Guarded so that a task started from another activity skips the progress call
                // instead of failing the cast.
                if (activity instanceof SubmitChequeActivity) {
                    ((SubmitChequeActivity) activity).hideProgress();
                }
                this.dialogTitle = "ثبت چک";
                this.dialogMessage = "با موفقیت انجام شد";
                this.dialogShown = true;
                this.finishOnDone = true;

                break;
            }

            case "0": {
                this.dialogTitle = "ثبت چک";

                if (!resolveErrorMessage()) {
                    // The case follows ServiceErrorCode's declaration order: ordinal 11 gives the
                    // cheque-detail message and any other code gives the generic one. valueOf
                    // throws for a name that is not a constant.
                    switch (ServiceErrorCode.valueOf(this.errorCode).ordinal()) {
                        case 11:
                            this.dialogMessage = activity.getString(R.string.msg_invalid_data_cheque_detail);
                            break;

                        default:
                            this.dialogMessage = activity.getString(R.string.msg_response_fail);
                            break;
                    }
                }
            }
        }
        showResult();
    }
}
