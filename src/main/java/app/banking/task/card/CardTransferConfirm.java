/*
 * Handles the reply to a card-transfer lookup of the destination card's owner. On status "1" it
 * parses this.args into a DestinationCardOwnerResponse and records the owner in fieldErrors. It
 * then opens CardTransferConfirmActivity with the response, the CARD_TRANSFER action, and the
 * source card number, amount and destination card number read from the record's history
 * parameters. On "0" it builds an error dialog; saveResult and showResult run last in every case.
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

public class CardTransferConfirm extends ResponseParseTask {
    public CardTransferConfirm(Activity activity, String status, HistoryRecord historyRecord) {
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
            // The action extra is the only difference from the public confirm task, which passes
            // CARD_TRANSFER_PUBLIC to the same screen.
            this.nextIntent.putExtra("action", CommandCode.CARD_TRANSFER);
            this.entries = ((AppDatabaseHelper) this.historyStore).queryHistoryParams(this.record.id);
            // A category with no stored entry adds no extra, so the confirm screen gets nothing
            // under that key; duplicates overwrite, and the last one is kept.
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
            // Only the success branch clears finishOnDone; failures keep the value inherited from
            // ResponseParseTask.
            this.finishOnDone = false;
        } else if (i == 1) {
            this.dialogTitle = this.activity.getString(R.string.title_activity_card_transfer);
            if (!resolveErrorMessage()) {
                // Ordinal 2 yields the invalid card-transfer data message, 3 the forbidden
                // third-party message, and others the generic failure.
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
