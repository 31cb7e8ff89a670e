/*
 * Handles a cheque status report reply. Success builds a ChequeBookList from the args, takes its
 * deposit number from this record's DEPOSIT_NO param, and flattens its cheque books into a map
 * keyed by string resource ids. A non-empty list opens AccountChequeBooksResultActivity with a
 * title and sourceHistory false, and an empty one opens BlankResultActivity. Errors give the
 * generic failure message, and the result is then saved and shown.
 */
package app.cheque3;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.BlankResultActivity;
import com.lorredex.mbs.ghavamin.activity.cheque.AccountChequeBooksResultActivity;

import app.action.ResponseParseTask;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.cheque2.ChequeBookItem;
import app.cheque2.ChequeBookList;
import app.database.AppDatabaseHelper;
import app.login.ui.ServiceErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChequeStatusReportTask extends ResponseParseTask {

    public ChequeStatusReportTask(Activity activity, String response, HistoryRecord item) {
        super(activity, response, item);

        switch (status) {
            case "1": // success
                ChequeBookList chequeBookList = new ChequeBookList(args);
                // Read from the params stored with the request, not from the reply.
                entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(record.id);
                for (EncryptedField field : entries) {
                    if ("DEPOSIT_NO".equals(field.category)) {
                        chequeBookList.depositNo = field.getSecretText();
                    }
                }
                // The outer map gets a single entry, lbl_list, whose value holds one inner map per
                // cheque book.
                HashMap<Integer, Object> map = new HashMap<>();
                List<Map<Integer, Object>> list = new ArrayList<>();
                Map<Integer, Object> items;
                for (ChequeBookItem chequeBookItem : chequeBookList.chequeBookItems) {
                    // Each book gets a fresh map of five entries (first and last cheque number,
                    // then blank, used and returned counts), each keyed by the resource id of its
                    // label; two books yield a list of two such maps.
                    items = new HashMap<>();
                    items.put(R.string.lbl_chequeFirstNo, chequeBookItem.startNumber);
                    items.put(R.string.lbl_chequeLastNo, chequeBookItem.endNumber);
                    items.put(R.string.cheque_lbl_blank_count, chequeBookItem.blankCount);
                    items.put(R.string.lbl_count_cheques_used, chequeBookItem.presentedCount);
                    items.put(R.string.lbl_count_cheques_returned, chequeBookItem.returnCount);
                    list.add(items);
                }
                map.put(R.string.lbl_list, list);
                // Built even with no books, in which case the list is empty; the blank-result
                // intent below carries no extras.
                chequeBookList.map = map;

                if (chequeBookList.chequeBookItems.size() > 0) {
                    nextIntent = new Intent(activity, AccountChequeBooksResultActivity.class);
                    nextIntent.putExtra("result", chequeBookList);
                    nextIntent.putExtra("title", activity.getString(R.string.title_activity_cheque_status_report));
                    nextIntent.putExtra("sourceHistory", false);
                } else {
                    nextIntent = new Intent(activity, BlankResultActivity.class);
                }
                break;
            case "0": // error
                dialogTitle = activity.getString(R.string.title_activity_cheque_status_report);
                if (!resolveErrorMessage()) {
                    // Every case shows the same message; resolveErrorMessage has already answered any
                    // code that names no ServiceErrorCode constant.
                    switch (ServiceErrorCode.valueOf(errorCode)) {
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
