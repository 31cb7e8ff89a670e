/*
 * Turns a sheba-generation reply into either a result screen or an error dialog. On status "1" it
 * builds a DepositResponse from args, copies the deposit number from the history record's stored
 * parameters, and prepares ShebaResultActivity. On status "0" it picks a dialog message, and
 * saveResult and showResult follow in every case.
 */
package app.action;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.beforeLogin.sheba.ShebaResultActivity;

import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.bank.model.response.DepositResponse;
import app.database.AppDatabaseHelper;
import app.login.ui.LoginAction;
import app.login.ui.ServiceErrorCode;

public class ShebaResultTask extends ResponseParseTask {

    /**
     * Only its nullness is read: any non-null value adds the LOGIN preActivity extra, whatever
     * action it holds.
     */
    public LoginAction preActivity;

    public ShebaResultTask(Activity activity, String command, HistoryRecord history, LoginAction pre) {
        super(activity, command, history);
        preActivity = pre;

        switch (status) {
            case "1": // SUCCESS
                DepositResponse shebaGenerator = new DepositResponse(args);
                // The deposit number comes from the parameters saved with this history record, not
                // from the reply; if several DEPOSIT_NO entries exist, the last one wins.
                entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(this.record.id);
                for (EncryptedField e : entries) {
                    if ("DEPOSIT_NO".equals(e.category)) {
                        shebaGenerator.depositNo = e.getSecretText();
                    }
                }
                nextIntent = new Intent(activity, ShebaResultActivity.class);
                nextIntent.putExtra("result", shebaGenerator);
                nextIntent.putExtra("title", activity.getString(R.string.title_activity_sheba_generator));
                if (preActivity != null) {
                    nextIntent.putExtra("preActivity", LoginAction.LOGIN);
                }
                finishOnDone = false;
                break;


            case "0": // FAIL
                dialogTitle = activity.getString(R.string.title_activity_sheba_generator);
                if (!resolveErrorMessage()) {
                    // cases are ServiceErrorCode ordinals
                    switch (ServiceErrorCode.valueOf(errorCode).ordinal()) {
                        // Ordinals 9 and 10 follow ServiceErrorCode's declaration order, so
                        // reordering that enum changes which codes get the invalid-data message;
                        // errorCode must name a constant, as Enum.valueOf throws
                        // IllegalArgumentException otherwise.
                        case 9:
                        case 10:
                            dialogMessage = activity.getString(R.string.msg_invalid_data_sheba);
                            break;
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
