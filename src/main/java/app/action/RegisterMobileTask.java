/*
 * Finishes mobile number registration. On success, the number held under the temporary "mobile"
 * entry replaces whatever number was stored, and the flow moves to key exchange. Failures map the
 * registration-limit and missing-registration codes to their own messages and all others to a
 * generic one. The response is not decrypted, since this class builds on SimpleActionTask.
 */
package app.action;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.KeyExchangeActivity;

import app.bank.model.HistoryRecord;
import app.database.AppDatabaseHelper;
import app.login.ui.ServiceErrorCode;

public class RegisterMobileTask extends SimpleActionTask {
    
    public RegisterMobileTask(Activity activity, String responseData, HistoryRecord historyRecord) {
        super(activity, responseData, historyRecord);

        switch (status) {
            case "1"://SUCCESS
                String mobileNo = ((AppDatabaseHelper) historyStore).getTempValue("mobile");
                AppDatabaseHelper database = (AppDatabaseHelper) historyStore;
                SQLiteDatabase db = database.getWritableDatabase();
                // Deleting every row before the insert leaves the table holding this single
                // number, so a repeated registration replaces rather than adds.
                db.delete("ghavamin_mobile", null, null);
                db.close();
                ContentValues mobile = new ContentValues();
                mobile.put("number", mobileNo);
                // A fresh writable handle is fetched because the previous one was closed just
                // above.
                db = database.getWritableDatabase();
                db.insert("ghavamin_mobile", null, mobile);
                db.close();

                // Navigation is only prepared; the constructor does not start the activity itself.
                nextIntent = new Intent(activity, KeyExchangeActivity.class);
                break;

            case "0"://FAILED
                dialogTitle = activity.getString(R.string.title_activity_register_mobile_no);
                if (!resolveErrorMessage()) {
                    switch (ServiceErrorCode.valueOf(errorCode)) {
                        // resolveErrorMessage has already answered codes that are not ServiceErrorCode names.
                        case REGISTRATION_LIMIT_COUNT_EXCEEDED:
                            dialogMessage = activity.getString(R.string.msg_registration_limit_exceeded);
                            break;
                        case NO_REGISTRATION_FOUND:
                            dialogMessage = activity.getString(R.string.msg_no_registration_found);
                            break;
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
