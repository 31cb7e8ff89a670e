/*
 * Merges the card numbers returned by the server into the local card store and refreshes the card
 * management list. Each arg is one card number, and cards not already stored are inserted with a
 * fixed label and IRR as currency. When the caller is CardManagementActivity and at least one card
 * came back, its list is rebuilt from the store and its adapter notified. A success also sets the
 * GetCards preference.
 */
package app.banking.task.card;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.account.CardManagementActivity;
import com.lorredex.mbs.ghavamin.common.GlobalContext;

import app.util.FormatUtils;
import app.action.ResponseParseTask;
import app.deposit.model.CardEditItem;
import app.bank.model.EncryptedRecord;
import app.bank.model.HistoryRecord;
import app.database.AppDatabaseHelper;

import java.util.List;

public class CardListRefreshTask extends ResponseParseTask {

    public CardListRefreshTask(Activity activity, String response, HistoryRecord item) {
        super(activity, response, item);

        switch (status) {
            case "1": // success
                AppDatabaseHelper.getInstance(GlobalContext.instance);
                // Read once before the loop, so each arg is checked only against cards stored
                // before this reply, not against ones inserted by earlier iterations.
                List<EncryptedRecord> registeredCards = ((AppDatabaseHelper) historyStore).queryAllCards();
                EncryptedRecord serviceCard;
                for (String arg : args) {
                    serviceCard = new EncryptedRecord();
                    serviceCard.setSecretValue(arg);
                    serviceCard.label = GlobalContext.instance.getResources().getString(R.string.ghavamin);
                    serviceCard.note = "IRR";
                    // only store cards that are not registered yet
                    boolean newCard = true;
                    for (int i = 0; i < registeredCards.size(); i++) {
                        // Cards match only when their secret values are exactly equal as strings.
                        if (serviceCard.getSecretValue().equals(registeredCards.get(i).getSecretValue())) {
                            newCard = false;
                        }
                    }
                    if (newCard) {
                        ((AppDatabaseHelper) historyStore).insertCard(serviceCard);
                    }
                }
                if (activity instanceof CardManagementActivity) {
                    if (args.length > 0) {
                        ((CardManagementActivity) activity).cardItems.clear();
                        // The store is queried again so newly inserted cards appear too, and the
                        // list is cleared first so earlier entries are not listed twice.
                        for (EncryptedRecord card : ((AppDatabaseHelper) historyStore).queryAllCards()) {
                            ((CardManagementActivity) activity).cardItems.add(new CardEditItem(FormatUtils.insertSeparator(card.getSecretValue(), "-", 4, 1), card.label, null));
                        }
                        ((CardManagementActivity) activity).cardAdapter.notifyDataSetChanged();
                    }
                }
                // Set on every success, even when no cards came back.
                preferences.edit().putBoolean("GetCards", Boolean.TRUE).apply();

                break;
            case "0": // error
                // Other activities get no title or message here, so the dialog keeps whatever the
                // superclass set.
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
