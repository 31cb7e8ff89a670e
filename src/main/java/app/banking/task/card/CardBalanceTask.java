/*
 * Handles a card balance reply. On success it parses args into a CardBalanceResponse, records the
 * balance and available balance under ParamKey entries, and prepares CardBalanceResultActivity
 * with the parsed object. On failure it sets a dialog message.
 */
package app.banking.task.card;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.balance.CardBalanceResultActivity;

import java.util.HashMap;

import app.action.ResponseParseTask;
import app.bank.model.HistoryRecord;
import app.bank.model.response.transaction.CardBalanceResponse;
import app.protocol.ParamKey;

public class CardBalanceTask extends ResponseParseTask {

    public CardBalanceTask(Activity activity, String command, HistoryRecord history) {
        super(activity, command, history);

        switch (status) {
            case "1": // SUCCESS
                CardBalanceResponse balance = new CardBalanceResponse(args);
                // A fresh map replaces any fieldErrors value left by the parent constructor.
                // Despite its name, on this path it holds the two balance values keyed by ParamKey
                // rather than errors.
                fieldErrors = new HashMap<>();
                fieldErrors.put(ParamKey.BALANCE, balance.balance);
                fieldErrors.put(ParamKey.AVAILABLE_BALANCE, balance.availableBalance);
                nextIntent = new Intent(activity, CardBalanceResultActivity.class);
                nextIntent.putExtra("result", balance);
                nextIntent.putExtra("title", activity.getString(R.string.title_activity_card_balance));
                break;

            case "0": // FAIL
                dialogTitle = activity.getString(R.string.title_activity_card_balance);
                if (!resolveErrorMessage()) {
                    switch (errorCode) {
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
