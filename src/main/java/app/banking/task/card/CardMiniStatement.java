/*
 * Turns a card mini-statement reply into the next screen or an error dialog. The base
 * ResponseParseTask is built first, then the status picks a branch. On success, this.args is
 * parsed into a CardTransactionListResponse, the card number kept in this.record's history
 * parameters is added, and each transaction becomes a row map. On failure, the dialog title and
 * message are set. saveResult and then showResult run at the end whatever the status; any value
 * other than "0" or "1" leaves i at -1 and skips both branches.
 */
package app.banking.task.card;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.BlankResultActivity;
import com.lorredex.mbs.ghavamin.activity.card.statement.CardMiniStatementResultActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.action.ResponseParseTask;
import app.database.AppDatabaseHelper;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.bank.model.response.transaction.CardTransactionListResponse;
import app.bank.model.response.transaction.TransactionItem;

public class CardMiniStatement extends ResponseParseTask {
    public CardMiniStatement(Activity activity, String status2, HistoryRecord historyRecord) {
        super(activity, status2, historyRecord);
        // status "1" is handled as success, "0" as failure
        int i = -1;
        // Switching on hashCode and then confirming with equals matches the exact strings:
        // "0".hashCode() is 48 and "1".hashCode() is 49, and the equals check rejects other
        // strings that share those hashes.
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
            CardTransactionListResponse cardTransactionListResponse = new CardTransactionListResponse(this.args);
            this.entries = ((AppDatabaseHelper) this.historyStore).queryHistoryParams(this.record.id);
            // If several CARD_NO entries exist, the last one wins, because each match overwrites
            // cardNo.
            for (EncryptedField entity : this.entries) {
                if ("CARD_NO".equals(entity.category)) {
                    cardTransactionListResponse.cardNo = entity.getSecretText();
                }
            }
            HashMap<Integer, Object> map = new HashMap<>();
            ArrayList arrayList = new ArrayList();
            for (TransactionItem transactionItem : cardTransactionListResponse.cardTransactionResults) {
                // Each row is keyed by string resource ids for time, type and amount, so three
                // transactions yield a list of three such maps, stored under lbl_list.
                HashMap<Integer, Object> row = new HashMap<>();
                row.put(Integer.valueOf(R.string.lbl_date_time), transactionItem.transactionTime);
                row.put(Integer.valueOf(R.string.lbl_transaction_type), transactionItem.persianDescription);
                row.put(Integer.valueOf(R.string.lbl_amount), transactionItem.amount);
                arrayList.add(row);
            }
            map.put(Integer.valueOf(R.string.lbl_list), arrayList);
            cardTransactionListResponse.map = map;
            // An empty list goes to BlankResultActivity with no result extra; only a non-empty
            // list carries the parsed response.
            if (cardTransactionListResponse.cardTransactionResults.size() > 0) {
                this.nextIntent = new Intent(this.activity, CardMiniStatementResultActivity.class);
                this.nextIntent.putExtra("result", cardTransactionListResponse);
            } else {
                this.nextIntent = new Intent(this.activity, BlankResultActivity.class);
            }
        } else if (i == 1) {
            this.dialogTitle = this.activity.getString(R.string.title_activity_card_mini_statement);
            // The switch has only a default, so every code that resolveErrorMessage does not
            // answer gets msg_response_fail.
            if (!resolveErrorMessage()) {
                switch (this.errorCode) {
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
