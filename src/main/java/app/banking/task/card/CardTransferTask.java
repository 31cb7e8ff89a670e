/*
 * Handles the reply to a card transfer inquiry. On success it wraps the args in a
 * DestinationCardResponse and prepares CardTransferConfirmActivity with the CARD_MOBILE_TRANSFER
 * action. It also adds the source card number and amount that were stored as history params for
 * this record. On error it picks a transfer-specific message by error-code ordinal, and the result
 * is then saved and shown.
 */
package app.banking.task.card;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.transfer.CardTransferConfirmActivity;

import app.action.ResponseParseTask;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.bank.model.response.transaction.DestinationCardResponse;
import app.database.AppDatabaseHelper;
import app.login.ui.ServiceErrorCode;
import app.protocol.CommandCode;

public class CardTransferTask extends ResponseParseTask {

    public CardTransferTask(Activity activity, String response, HistoryRecord item) {
        super(activity, response, item);

        switch (status) {
            case "1": // success
                DestinationCardResponse cardResponse = new DestinationCardResponse(args);
                nextIntent = new Intent(activity, CardTransferConfirmActivity.class);
                nextIntent.putExtra("result", cardResponse);
                nextIntent.putExtra("action", CommandCode.CARD_MOBILE_TRANSFER);
                // Card number and amount are not in the reply, so they are read back from this
                // record's params; a missing param leaves its extra unset, and a repeated one
                // keeps the last value.
                entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(record.id);
                for (EncryptedField field : entries) {
                    if ("CARD_NO".equals(field.category)) {
                        nextIntent.putExtra("cardNo", field.getSecretText());

                    } else if ("AMOUNT".equals(field.category)) {
                        nextIntent.putExtra("amount", field.getSecretText());

                    }
                }
                // Success clears finishOnDone, while the error path leaves it at the inherited
                // value.
                finishOnDone = false;
                break;
            case "0": // error
                dialogTitle = activity.getString(R.string.title_activity_card_transfer);
                if (!resolveErrorMessage()) {
                    // Cases match the enum ordinal, so reordering ServiceErrorCode changes which
                    // message shows; codes that name no constant were answered by resolveErrorMessage.
                    switch (ServiceErrorCode.valueOf(errorCode).ordinal()) {
                        // Ordinals 2 and 3 get their own messages, and any other constant falls to
                        // the generic failure message.
                        case 2:
                            dialogMessage = activity.getString(R.string.msg_invalid_data_card_transfer);
                            break;
                        case 3:
                            dialogMessage = activity.getString(R.string.msg_invalid_forbidden_third_party);
                            break;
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
