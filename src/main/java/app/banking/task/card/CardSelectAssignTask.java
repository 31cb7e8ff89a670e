/*
 * Turns the card numbers in a successful reply into CardAccount entries and opens
 * CardSelectActivity for the card-assign action. Each card gets the same owner label and IRR, and
 * its number is reformatted and encoded before it is stored. On error the dialog is filled only
 * when the caller is CardManagementActivity. The result is then saved and shown.
 */
package app.banking.task.card;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.account.CardManagementActivity;
import com.lorredex.mbs.ghavamin.activity.card.CardSelectActivity;
import com.lorredex.mbs.ghavamin.common.GlobalContext;

import app.util.FormatUtils;
import app.action.ResponseParseTask;
import app.bank.model.CardAccount;
import app.bank.model.HistoryRecord;
import app.protocol.CommandCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardSelectAssignTask extends ResponseParseTask {

    public CardSelectAssignTask(Activity activity, String response, HistoryRecord item) {
        super(activity, response, item);

        switch (status) {
            case "1": // success
                List<CardAccount> cardList = new ArrayList<>();
                CardAccount cardAccount;
                for (String arg : args) {
                    cardAccount = new CardAccount();
                    // Each arg is formatted by FormatUtils before storing; all cards get the same owner
                    // label and IRR currency.
                    cardAccount.cardNo = FormatUtils.encodeSecret(FormatUtils.insertSeparator(arg, "-", 4, 1));
                    cardAccount.cardOwner = GlobalContext.instance.getResources().getString(R.string.ghavamin);
                    cardAccount.currency = "IRR";
                    cardList.add(cardAccount);
                }
                // An empty args array still opens the selection screen, with an empty list.
                nextIntent = new Intent(activity, CardSelectActivity.class);
                nextIntent.putExtra("action", CommandCode.CARD_ASSIGN);
                // The cast picks the Serializable overload of putExtra, and ArrayList is
                // Serializable; the list goes under the cardList key, while the unassign flow uses
                // a different key.
                nextIntent.putExtra("cardList", (Serializable) cardList);
                // The screen is started here, before saveResult and showResult run.
                activity.startActivity(nextIntent);
                break;
            case "0": // error
                if (activity instanceof CardManagementActivity) {
                    dialogTitle = activity.getString(R.string.title_activity_card_management);
                    if (!resolveErrorMessage()) {
                        switch (errorCode) {
                            default:
                                dialogMessage = activity.getString(R.string.msg_response_fail);
                        }
                    }
                }
                break;
        }
        saveResult();
        showResult();
    }

}
