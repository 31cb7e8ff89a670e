/*
 * Turns a deposited-cheques reply into a display model. On status "1" it builds
 * DepositedChequesResult from args and takes depositNo from the request's stored parameters. It
 * converts each ChequeItem into a map keyed by string resource ids and collects those maps under
 * R.string.lbl_list in result.map. A non-empty list opens DepositedChequesResultActivity with the
 * result and a title; an empty one opens BlankResultActivity with no extras. Status "0" sets the
 * dialog title and a fallback message, and saveResult and showResult follow either way.
 */
package app.deposit3;

import android.app.Activity;
import android.content.Intent;

import app.action.ResponseParseTask;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.database.AppDatabaseHelper;
import app.deposit2.ChequeItem;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.BlankResultActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.depositedCheques.DepositedChequesResultActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepositedChequesResultTask extends ResponseParseTask {

    public DepositedChequesResultTask(Activity activity, String recordId, HistoryRecord record) {
        super(activity, recordId, record);

        switch (status) { // "1": success, "0": failure
            case "1":
                app.deposit2.DepositedChequesResult result = new app.deposit2.DepositedChequesResult(args);

                entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(record.id);

                for (EncryptedField entry : entries) {
                    if ("DEPOSIT_NO".equals(entry.category))
                        result.depositNo = entry.getSecretText();
                }

                // The outer map has a single key, lbl_list, whose value is the list of per-cheque
                // rows.
                Map<Integer, Object> mapValues = new HashMap<>();
                List<Map<Integer, String>> cheques = new ArrayList<>();


                for (ChequeItem entryItem : result.depositedChequesResultList) {
                    // Keys are string resource ids used as column labels, so each row holds four
                    // cells: for example, a cheque numbered "123" gives a row mapping
                    // lbl_cheque_no to "123", plus its date, amount and status.
                    Map<Integer, String> mapValue = new HashMap<>();
                    mapValue.put(R.string.lbl_cheque_no, entryItem.chequeNo);
                    mapValue.put(R.string.lbl_date_time, entryItem.chequeDate);
                    mapValue.put(R.string.lbl_cheque_amount, entryItem.amount);
                    mapValue.put(R.string.lbl_cheque_status, entryItem.status);

                    cheques.add(mapValue);
                }

                mapValues.put(R.string.lbl_list, cheques);
                result.map = mapValues;

                // The map is built even for an empty list; only the choice of screen depends on
                // the count.
                if (result.depositedChequesResultList.size() > 0) {
                    nextIntent = new Intent(this.activity, DepositedChequesResultActivity.class);
                    nextIntent.putExtra("result", result);
                    nextIntent.putExtra("title", this.activity.getString(R.string.title_activity_deposited_cheques));
                    // Passed as false here, whereas PayaStatusTracking passes true when it reopens
                    // a result from history.
                    nextIntent.putExtra("sourceHistory", false);
                } else
                    nextIntent = new Intent(this.activity, BlankResultActivity.class);
                break;

            case "0":
                dialogTitle = this.activity.getString(R.string.title_activity_deposited_cheques);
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
