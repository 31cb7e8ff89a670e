/*
 * Handles the destination-owner reply for the public card transfer. A "1" status parses this.args
 * into a DestinationCardOwnerResponse and stores the owner under DESTINATION_CARD_OWNER in
 * fieldErrors. It then sends CardTransferConfirmActivity the response, the CARD_TRANSFER_PUBLIC
 * action, and the card number, amount and destination card number found among the record's history
 * parameters. A "0" status shows the card-transfer title with a message chosen by error ordinal,
 * and every path ends in saveResult then showResult.
 */
package app.banking.task.card;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.transfer.CardTransferConfirmActivity;

import app.action.ResponseParseTask;
import app.login.ui.ServiceErrorCode;
import app.database.AppDatabaseHelper;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.bank.model.response.transaction.DestinationCardOwnerResponse;
import app.protocol.CommandCode;
import app.protocol.ParamKey;

import java.util.HashMap;
import java.util.Iterator;

public class CardTransferPublicConfirm extends ResponseParseTask {
    public CardTransferPublicConfirm(Activity activity, String status, HistoryRecord historyRecord) {
        super(activity, status, historyRecord);
        // status "1" is handled as success, "0" as failure
        int i = -1;
        switch (this.status.hashCode()) {
            case 48:
                if (this.status.equals("0")) {
                    i = 1;
                }
                break;
            case 49:
                if (this.status.equals("1")) {
                    i = 0;
                }
                break;
            default:
                break;
        }
        if (i == 0) {
            DestinationCardOwnerResponse destinationCardResponse = new DestinationCardOwnerResponse(this.args);
            this.fieldErrors = new HashMap();
            this.fieldErrors.put(ParamKey.DESTINATION_CARD_OWNER, destinationCardResponse.destinationCardOwner);
            this.nextIntent = new Intent(this.activity, CardTransferConfirmActivity.class);
            this.nextIntent.putExtra("result", destinationCardResponse);
            // This action value is what separates this task from CardTransferConfirm, which sends
            // CARD_TRANSFER to the same confirm screen.
            this.nextIntent.putExtra("action", CommandCode.CARD_TRANSFER_PUBLIC);
            // Parameters are read after nextIntent exists because each matching entry is written
            // straight into it as an extra.
            this.entries = ((AppDatabaseHelper) this.historyStore).queryHistoryParams(this.record.id);
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                EncryptedField entity = (EncryptedField) it.next();
                if ("CARD_NO".equals(entity.category)) {
                    this.nextIntent.putExtra("cardNo", entity.getSecretText());
                }
                if ("AMOUNT".equals(entity.category)) {
                    this.nextIntent.putExtra("amount", entity.getSecretText());
                }
                if ("DESTINATION_CARD_NO".equals(entity.category)) {
                    this.nextIntent.putExtra("destinationCardNo", entity.getSecretText());
                }
            }
            // Set to false only after a successful lookup; the error branch leaves the inherited
            // value in place.
            this.finishOnDone = false;
        } else if (i == 1) {
            this.dialogTitle = this.activity.getString(R.string.title_activity_card_transfer);
            if (!resolveErrorMessage()) {
                // Ordinal 2 maps to the invalid-data message, 3 to the forbidden third-party
                // message, and any other to msg_response_fail.
                switch (ServiceErrorCode.valueOf(this.errorCode).ordinal()) {
                    case 2:
                        this.dialogMessage = this.activity.getString(R.string.msg_invalid_data_card_transfer);
                        break;
                    case 3:
                        this.dialogMessage = this.activity.getString(R.string.msg_invalid_forbidden_third_party);
                        break;
                    default:
                        this.dialogMessage = this.activity.getString(R.string.msg_response_fail);
                        break;
                }
            }
        }
        saveResult();
        showResult();
    }
}
