/*
 * Handles a cheque inquiry reply for the receiver's accept screen. On success, when the caller is
 * AcceptChequeReceiverActivity, its progress is hidden and the first arg is parsed as JSON into an
 * AcceptChequeModel that the activity then shows. On error a fixed title is set and the message is
 * chosen by error-code ordinal. The result is shown without saveResult.
 */
package app.cheque3;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.cheque.AcceptChequeReceiverActivity;
import com.lorredex.mbs.ghavamin.parser.processor.cheque.AcceptChequeModel;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.action.ResponseParseTask;
import app.bank.model.HistoryRecord;
import app.login.ui.ServiceErrorCode;

public class InquireChequeTask extends ResponseParseTask {

    public InquireChequeTask(Activity activity, String response, HistoryRecord item) {
        super(activity, response, item);

        switch (status) {
            case "1": // success
                try {
                    if (activity instanceof AcceptChequeReceiverActivity) {
                        ((AcceptChequeReceiverActivity) activity).hideProgress();
                        ObjectMapper objectMapper = new ObjectMapper(null, null, null);
                        // Fields in the JSON that AcceptChequeModel lacks are skipped instead of
                        // failing the parse.
                        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        AcceptChequeModel acceptChequeModel = objectMapper.readValue(args[0], AcceptChequeModel.class);
                        ((AcceptChequeReceiverActivity) activity).showCheque(acceptChequeModel);
                    }
                } catch (JsonMappingException e) {
                    // JsonMappingException is a subclass of JsonProcessingException, so it is
                    // caught first; either failure only prints the stack trace, sets no dialog and
                    // shows no cheque.
                    e.printStackTrace();
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                break;
            case "0": // error
                dialogTitle = "استعلام چک";
                if (!resolveErrorMessage()) {
                    // Ordinal 11 selects the invalid-cheque-data message, as in the cheque detail
                    // task, and valueOf throws IllegalArgumentException for codes naming no
                    // constant.
                    switch (ServiceErrorCode.valueOf(errorCode).ordinal()) {
                        case 11:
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
