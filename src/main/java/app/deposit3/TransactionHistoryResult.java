/*
 * Builds the transaction history view for a deposit. On status "1" it parses DepositHistoryResult
 * from args and turns each TransactionHistoryItem into a row map keyed by string resource ids. The
 * rows go under R.string.lbl_list in historyresult.map, and depositNo is set from the request's
 * stored parameters. A non-empty history opens DepositTransactionHistoryResultActivity; an empty
 * one opens BlankResultActivity. On "0" it sets a title and error message, and saveResult and
 * showResult run after either branch.
 */
package app.deposit3;

import android.app.Activity;
import android.content.Intent;

import app.action.ResponseParseTask;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.database.AppDatabaseHelper;
import app.deposit2.DepositHistoryResult;
import app.deposit2.TransactionHistoryItem;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.BlankResultActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.transactionHistory.DepositTransactionHistoryResultActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionHistoryResult extends ResponseParseTask {

    public TransactionHistoryResult(Activity activity, String recordId, HistoryRecord record) {
        super(activity, recordId, record);

        switch (status) { // "1": success, "0": failure
            case "1":
                DepositHistoryResult historyresult = new DepositHistoryResult(args);

                Map<Integer, Object> mapValues = new HashMap<>();
                List<Map<Integer, String>> mapMapValues = new ArrayList<>();
                for (TransactionHistoryItem access : historyresult.depositTransactionHistoryResults) {
                    Map<Integer, String> mapValue = new HashMap<>();
                    // Each row has six cells; the transaction-type column shows
                    // persianDescription, and the branch-name column is filled with branchCode.
                    mapValue.put(R.string.lbl_date_time, access.date);
                    mapValue.put(R.string.lbl_transaction_type, access.persianDescription);
                    mapValue.put(R.string.lbl_amount, access.amount);
                    mapValue.put(R.string.lbl_balance, access.balance);
                    mapValue.put(R.string.lbl_description, access.description);
                    mapValue.put(R.string.lbl_branch_name, access.branchCode);

                    mapMapValues.add(mapValue);
                }

                // Same shape as the cheque list: one lbl_list key holds all rows, and it is built
                // even when the history is empty.
                mapValues.put(R.string.lbl_list, mapMapValues);
                historyresult.map = mapValues;

                // depositNo comes from the stored request parameters; with repeated DEPOSIT_NO
                // entries, the last one wins.
                entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(record.id);
                for (EncryptedField entry : entries) {
                    if ("DEPOSIT_NO".equals(entry.category))
                        historyresult.depositNo = entry.getSecretText();
                }

                if (historyresult.depositTransactionHistoryResults.size() > 0) {
                    nextIntent = new Intent(this.activity, DepositTransactionHistoryResultActivity.class);
                    nextIntent.putExtra("result", historyresult);
                } else
                    nextIntent = new Intent(this.activity, BlankResultActivity.class);
                break;

            case "0":
                dialogTitle = this.activity.getString(R.string.title_activity_deposit_transaction_history);
                if (!resolveErrorMessage()) //can not resolve from error code
                    switch (errorCode) {
                        default:
                            dialogMessage = this.activity.getString(R.string.msg_response_fail);
                    }
                break;
        }

        saveResult();

        showResult();
    }
}
