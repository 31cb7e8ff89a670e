/*
 * Builds the cheque status report from a successful reply. The reply args become a ChequesSummary,
 * and the deposit number and cheque counts stored with the history record are copied onto it. Each
 * cheque then becomes a row map keyed by string resource IDs. A non-empty list opens
 * ChequeStatusReportResultActivity with the summary, while an empty one opens BlankResultActivity.
 * On "0" a failure message is chosen, and saveResult then showResult run after either branch.
 */
package app.cheque3;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.BlankResultActivity;
import com.lorredex.mbs.ghavamin.activity.cheque.ChequeStatusReportResultActivity;

import app.action.ResponseParseTask;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.cheque2.ChequeInfo2;
import app.cheque2.ChequesSummary;
import app.database.AppDatabaseHelper;
import app.login.ui.ServiceErrorCode;

import java.util.ArrayList;
import java.util.HashMap;

public class ChequeStatusReportTask2 extends ResponseParseTask {

    public ChequeStatusReportTask2(Activity activity, String type, HistoryRecord args) {
        super(activity, type, args);
        switch (this.status) {
            case "1": {
                ChequesSummary data = new ChequesSummary(this.args);
                // Reads the parameters stored for this history record by its id. Each entry's
                // category names the field, and getSecretText gives its value.
                this.entries = ((AppDatabaseHelper) this.historyStore).queryHistoryParams(this.record.id);
                for (EncryptedField item : this.entries) {
                    // Categories are matched independently, so a duplicated category leaves the
                    // last matching entry's value. Unmatched categories are ignored, and a missing
                    // one leaves the field as the ChequesSummary constructor set it.
                    if ("DEPOSIT_NO".equals(item.category))
                        data.depositNo = item.getSecretText();

                    if ("CHEQUE_BLANK_COUNT".equals(item.category))
                        data.blankCount = item.getSecretText();

                    if ("CHEQUE_PRESENTED_COUNT".equals(item.category))
                        data.usedCount = item.getSecretText();

                    if ("CHEQUE_RETURN_COUNT".equals(item.category))
                        data.returnedCount = item.getSecretText();
                }

                // rowMap ends up with a single entry: the row list under R.string.lbl_list. It is
                // attached to the summary as data.map.
                HashMap<Integer, Object> rowMap = new HashMap<>();
                ArrayList<HashMap> list = new ArrayList<>();
                for (ChequeInfo2 entry : data.chequesInfoResultsList) {
                    HashMap<Integer, Object> map = new HashMap<>();
                    map.put(R.string.lbl_cheque_no, entry.chequeNo);
                    map.put(R.string.lbl_date, entry.chequeDate);
                    map.put(R.string.lbl_cheque_stackHolder, entry.chequeStackHolder);
                    map.put(R.string.lbl_cheque_amount, entry.amount);
                    map.put(R.string.lbl_cheque_status, entry.status);
                    // statusCode "P" gives green, "B" gives gray, and any other code gives red. A
                    // null statusCode throws NullPointerException here.
                    map.put(R.string.lbl_layout,
                            entry.statusCode.equals("P") ? "green" : entry.statusCode.equals("B") ? "gray" : "red");

                    list.add(map);
                }
                rowMap.put(R.string.lbl_list, list);

                data.map = rowMap;
                // Checking the size lets an empty report open the blank screen instead of an empty
                // list. The blank screen gets no extras.
                if (data.chequesInfoResultsList.size() > 0) {
                    this.nextIntent = new Intent(activity, ChequeStatusReportResultActivity.class);
                    this.nextIntent.putExtra("result", data);
                    this.nextIntent.putExtra("title", activity.getString(R.string.title_activity_cheque_status_report));
                    this.nextIntent.putExtra("sourceHistory", false);
                } else {
                    this.nextIntent = new Intent(activity, BlankResultActivity.class);
                }

                break;
            }

            case "0": {
                this.dialogTitle = activity.getString(R.string.title_activity_cheque_status_report);
                if (!resolveErrorMessage()) {
                    // Runs only when resolveErrorMessage returns false. Whatever the code, the
                    // generic failure text is used, but valueOf still throws
                    // IllegalArgumentException for a code that is not a ServiceErrorCode name.
                    switch (ServiceErrorCode.valueOf(this.errorCode)) {
                        default:
                            this.dialogMessage = activity.getString(R.string.msg_response_fail);
                            break;
                    }
                }
            }
        }
        // The result is saved before it is shown, in both branches.
        saveResult();
        showResult();
    }
}
