/*
 * Handles the reply to linking a card to a deposit. The reply's args are not parsed: on success
 * the result screen is filled entirely from the card number, deposit number and date saved with
 * the history record. On failure a dialog message is chosen, and saveResult and showResult follow
 * either way.
 */
package app.banking.task.card;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.AssignCardToDepositResultActivity;

import app.action.ResponseParseTask;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.bank.model.response.transaction.CardDepositDetail;
import app.database.AppDatabaseHelper;
import app.login.ui.ServiceErrorCode;

public class AssignCardToDepositTask extends ResponseParseTask {

    public AssignCardToDepositTask(Activity activity, String command, HistoryRecord history) {
        super(activity, command, history);

        switch (status) {

            case "1": // SUCCESS

                // Any field whose category is absent from the stored parameters stays at whatever
                // CardDepositDetail's no-argument constructor leaves it.
                CardDepositDetail deposit = new CardDepositDetail();
                entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(this.record.id);

                for (EncryptedField e : entries) {
                    if ("CARD_NO".equals(e.category)) {
                        deposit.cardNo = e.getSecretText();
                    }

                    if ("DEPOSIT_NO".equals(e.category)) {
                        deposit.depositNo = e.getSecretText();
                    }

                    if ("DATE_TIME".equals(e.category)) {
                        deposit.dateTime = e.getSecretText();
                    }

                }

                nextIntent = new Intent(activity, AssignCardToDepositResultActivity.class);
                nextIntent.putExtra("result", deposit);

                break;

            case "0": // FAIL
                dialogTitle = activity.getString(R.string.title_activity_assign_card_to_deposit_result);
                if (!resolveErrorMessage()) {
                    // Even a switch with only a default still calls valueOf. So errorCode must
                    // name a ServiceErrorCode constant, or an IllegalArgumentException is thrown
                    // before the generic message is set.
                    switch (ServiceErrorCode.valueOf(errorCode)) {
                        default:
                            dialogMessage = activity.getString(R.string.msg_response_fail);
                    }
                }
                break;

            default:
                break;
        }

        saveResult();
        showResult();
    }


}
