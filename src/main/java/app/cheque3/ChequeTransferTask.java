/*
 * Turns the reply to a cheque transfer into a dialog. On success it hides the transfer screen's
 * progress and sets a fixed title and message, with dialogShown and finishOnDone both set. On
 * failure it keeps the same title and picks an error message. showResult follows either branch,
 * and no saveResult call is made.
 */
package app.cheque3;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.cheque.ChequeTransferActivity;

import app.action.ResponseParseTask;
import app.bank.model.HistoryRecord;
import app.login.ui.ServiceErrorCode;

import java.util.Arrays;

public class ChequeTransferTask extends ResponseParseTask {

    public ChequeTransferTask(Activity activity, String type, HistoryRecord args) {
        super(activity, type, args);

        switch (this.status) {
            case "1": {
                // The instanceof check keeps other activities from a ClassCastException; for them
                // only the dialog fields are set.
                if (activity instanceof ChequeTransferActivity)
                    ((ChequeTransferActivity) activity).hideProgress();

                Arrays.toString(this.args);

                this.dialogTitle = "انتقال چک";
                this.dialogMessage = "با موفقیت انجام شد";
                // Both flags are set only on success. The error branch leaves them as the base
                // constructor set them.
                this.dialogShown = true;
                this.finishOnDone = true;

                break;
            }

            case "0": {
                this.dialogTitle = "انتقال چک";

                if (!resolveErrorMessage()) {
                    // Runs only when resolveErrorMessage returns false. Ordinal 11 selects the
                    // cheque-detail message, as in SubmitChequeTask and ChequeSayadInfoTask, and
                    // any other code gets the generic failure text.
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
