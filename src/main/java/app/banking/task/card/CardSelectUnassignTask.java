/*
 * Follows the assign flow but for unassigning: each card number in a successful reply becomes a
 * CardAccountSnapshot with a reformatted, encoded number, a fixed owner label and IRR.
 * CardSelectActivity then opens with the CARD_UN_ASSIGN action. On error the dialog is filled only
 * for a CardManagementActivity caller, and the result is then saved and shown.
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
import app.bank.model.CardAccountSnapshot;
import app.bank.model.HistoryRecord;
import app.protocol.CommandCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardSelectUnassignTask extends ResponseParseTask {

    public CardSelectUnassignTask(Activity activity, String response, HistoryRecord item) {
        super(activity, response, item);

        switch (status) {
            case "1": // success
                List<CardAccountSnapshot> cardListForUnAssign = new ArrayList<>();
                CardAccountSnapshot cardAccount;
                for (String arg : args) {
                    cardAccount = new CardAccountSnapshot();
                    // The number is reformatted with separators first and only then encoded, so
                    // the stored value is the encoded form of the separated number.
                    cardAccount.cardNo = FormatUtils.encodeSecret(FormatUtils.insertSeparator(arg, "-", 4, 1));
                    cardAccount.cardOwner = GlobalContext.instance.getResources().getString(R.string.ghavamin);
                    cardAccount.currency = "IRR";
                    cardListForUnAssign.add(cardAccount);
                }
                nextIntent = new Intent(activity, CardSelectActivity.class);
                nextIntent.putExtra("action", CommandCode.CARD_UN_ASSIGN);
                // The list goes under cardListForUnAssign rather than the cardList key the assign
                // flow uses, and the cast selects the Serializable overload of putExtra.
                nextIntent.putExtra("cardListForUnAssign", (Serializable) cardListForUnAssign);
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
