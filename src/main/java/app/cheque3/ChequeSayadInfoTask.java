/*
 * Handles the reply to a Sayad cheque inquiry after the base ResponseParseTask constructor has
 * filled status, args and errorCode. On "1", the first arg is read as JSON into a ChequeInfo and
 * handed, together with the raw JSON text, to the ChequeSayadInfoActivity. On "0", a dialog title
 * is set and a message is chosen. showResult runs after either branch, and nothing is saved.
 */
package app.cheque3;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.cheque.ChequeSayadInfoActivity;
import com.lorredex.mbs.ghavamin.parser.processor.cheque.ChequeInfo;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.action.ResponseParseTask;
import app.bank.model.HistoryRecord;
import app.login.ui.ServiceErrorCode;

public class ChequeSayadInfoTask extends ResponseParseTask {

    public ChequeSayadInfoTask(Activity activity, String type, HistoryRecord args) {
        super(activity, type, args);

        switch (this.status) {
            case "1": {
                String s = this.args[0];
                // Only a ChequeSayadInfoActivity can receive the parsed info. With any other
                // activity the reply is not parsed, and only showResult runs.
                if (activity instanceof ChequeSayadInfoActivity) {

                    ((ChequeSayadInfoActivity) activity).hideProgress();

                    ObjectMapper mapper = new ObjectMapper(null, null, null);
                    // Unknown JSON properties are ignored, so extra fields in the reply do not
                    // stop the mapping to ChequeInfo.
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    try {
                        // A parse error is only printed, so the activity gets no info even though
                        // its progress was already hidden above.
                        ChequeInfo resultsList = mapper.readValue(this.args[0], ChequeInfo.class);
                        ((ChequeSayadInfoActivity) activity).showSayadInfo(resultsList, this.args[0]);
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case "0": {
                this.dialogTitle = "ثبت چک";
                if (!resolveErrorMessage()) {
                    // Runs only when resolveErrorMessage returns false. The case is picked by the
                    // enum ordinal, so the mapping follows ServiceErrorCode's declaration order.
                    // valueOf throws IllegalArgumentException when errorCode is not a constant
                    // name.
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
        // Also reached for status values other than "1" and "0", which set nothing here.
        showResult();
    }
}
