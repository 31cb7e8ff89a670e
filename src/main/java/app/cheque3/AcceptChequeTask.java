/*
 * Reports the result of accepting or rejecting a cheque. When the caller is
 * AcceptChequeReceiverActivity, its progress is hidden and the dialog title follows its accepted
 * flag. Success shows a fixed message, marks the dialog as shown and sets finishOnDone, and errors
 * map INVALID_DATA_CHEQUE_CHEQUEINFO to the invalid-cheque message. It shows the result without
 * calling saveResult.
 */
package app.cheque3;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.cheque.AcceptChequeReceiverActivity;

import app.action.ResponseParseTask;
import app.bank.model.HistoryRecord;
import app.login.ui.ServiceErrorCode;

public class AcceptChequeTask extends ResponseParseTask {

    public AcceptChequeTask(Activity activity, String response, HistoryRecord record) {
        super(activity, response, record);

        switch (status) {
            case "1": // success
                // For any other caller the title is left unset.
                if (activity instanceof AcceptChequeReceiverActivity) {
                    ((AcceptChequeReceiverActivity) activity).hideProgress();
                    dialogTitle = ((AcceptChequeReceiverActivity) activity).accepted ? "تایید چک" : "عدم تایید چک";
                }
                dialogMessage = "با موفقیت انجام شد";
                dialogShown = true;
                finishOnDone = true;
                break;
            case "0": // error
                if (activity instanceof AcceptChequeReceiverActivity) {
                    dialogTitle = ((AcceptChequeReceiverActivity) activity).accepted ? "تایید چک" : "عدم تایید چک";
                }
                if (!resolveErrorMessage()) {
                    // errorCode must name a ServiceErrorCode constant, as Enum.valueOf throws
                    // IllegalArgumentException for any other string.
                    switch (ServiceErrorCode.valueOf(errorCode)) {
                        case INVALID_DATA_CHEQUE_CHEQUEINFO:
                            dialogMessage = activity.getString(R.string.msg_invalid_data_cheque_detail);
                            break;
                        default:
                            dialogMessage = activity.getString(R.string.msg_response_fail);
                    }
                }
                break;
        }
        showResult();
    }

}
