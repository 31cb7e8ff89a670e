/*
 * Parses a successful reply into LoanDetails objects and reads the paying deposit number from the
 * request's stored history params. It then opens the loan list screen with both, or a blank result
 * screen when no loan came back. On "0" it sets a dialog with the loan list title and a message
 * from resolveErrorMessage or the generic failure text. saveResult and showResult run in every
 * case.
 */
package app.result.action;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.BlankResultActivity;
import com.lorredex.mbs.ghavamin.activity.loan.LoanListActivity;

import app.action.ResponseParseTask;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.database.AppDatabaseHelper;
import app.statement.LoanDetails;

import java.util.ArrayList;

/**
 * Turns the loan list reply into the loan list screen. The reply holds eleven fields per loan, in
 * the order LoanDetails declares them.
 */
public class LoanListAction extends ResponseParseTask {

    public LoanListAction(Activity activity, String command, HistoryRecord record) {
        super(activity, command, record);

        switch (status) { // "1": success, "0": failure
            case "1":
                ArrayList<LoanDetails> loans = new ArrayList<>();
                // Only whole groups of eleven are read. With 25 args, loans start at 0 and 11; at
                // 22 the test 33 <= 25 fails, so the last three fields are dropped. Fewer than
                // eleven args give no loans.
                for (int i = 0; i + 11 <= args.length; i += 11) {
                    LoanDetails loan = new LoanDetails();
                    loan.endDate = args[i];
                    loan.installmentCount = args[i + 1];
                    loan.installment = args[i + 2];
                    loan.remainAmount = args[i + 3];
                    loan.loanNumber = args[i + 4];
                    loan.state = args[i + 5];
                    loan.currency = args[i + 6];
                    loan.loanDetailsTitle = args[i + 7];
                    loan.amount = args[i + 8];
                    loan.startDate = args[i + 9];
                    loan.type = args[i + 10];
                    loans.add(loan);
                }

                // The deposit the loans are paid from comes from the stored request.
                String depositNumber = null;
                // The params are kept in the inherited entries field. When several carry the
                // DEPOSIT_NO category the last one wins; with none, depositNumber stays null and
                // is passed on as null.
                entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(record.id);
                for (EncryptedField entry : entries) {
                    if ("DEPOSIT_NO".equals(entry.category))
                        depositNumber = entry.getSecretText();
                }

                // An empty or too-short reply still counts as success, but it leads to the blank
                // result screen.
                if (loans.size() > 0) {
                    nextIntent = new Intent(activity, LoanListActivity.class);
                    nextIntent.putExtra("ExtraDataResult", loans);
                    nextIntent.putExtra("depositNumber", depositNumber);
                } else
                    nextIntent = new Intent(activity, BlankResultActivity.class);
                break;

            case "0":
                dialogTitle = activity.getString(R.string.title_activity_loan_list);
                if (!resolveErrorMessage())
                    dialogMessage = activity.getString(R.string.msg_response_fail);
                break;
        }

        saveResult();

        showResult();
    }
}
