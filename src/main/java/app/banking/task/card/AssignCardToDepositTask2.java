/*
 * Handles the server reply to a card-to-deposit assignment request. On status "1" it builds a
 * DepositListResponse from the reply args and fills its card number from this record's stored
 * CARD_NO param. It then routes to AssignCardToDepositActivity when deposits came back, or to
 * BlankResultActivity when none did. On status "0" it fills the dialog title and message, and
 * either way the result is then saved and shown.
 */
package app.banking.task.card;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.BlankResultActivity;
import com.lorredex.mbs.ghavamin.activity.card.AssignCardToDepositActivity;

import app.action.ResponseParseTask;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.bank.model.response.transaction.DepositListResponse;
import app.database.AppDatabaseHelper;

public class AssignCardToDepositTask2 extends ResponseParseTask {

    public AssignCardToDepositTask2(Activity activity, String response, HistoryRecord item) {
        super(activity, response, item);

        switch (status) {
            case "1": // success
                DepositListResponse depositListResponse = new DepositListResponse(args);
                // The card number is not in the reply args; it is read back from the params stored
                // for record.id when the request was made, and if several CARD_NO params exist the
                // last one wins.
                entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(record.id);
                for (EncryptedField field : entries) {
                    if ("CARD_NO".equals(field.category)) {
                        depositListResponse.cardNo = field.getSecretText();
                    }
                }
                if (depositListResponse.depositListResultItems.size() > 0) {
                    nextIntent = new Intent(activity, AssignCardToDepositActivity.class);
                    nextIntent.putExtra("result", depositListResponse);
                } else {
                    nextIntent = new Intent(activity, BlankResultActivity.class);
                }
                finishOnDone = false;
                break;
            case "0": // error
                dialogTitle = activity.getString(R.string.title_activity_assign_card_to_deposit);
                if (!resolveErrorMessage()) {
                    switch (errorCode) {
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
