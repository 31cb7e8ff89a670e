/*
 * Handles the server's answer to an OTP activation request. On success it opens the OTP activation
 * screen with the mobile number, the token serial and the card number recovered from the request's
 * stored history parameters. On failure it prepares an error dialog, and both paths then call
 * saveResult and showResult.
 */
package app.action;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.ActiveOtpActivity;

import java.util.ArrayList;

import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.database.AppDatabaseHelper;
import app.util.FormatUtils;

public class ActiveOtpTask extends ResponseParseTask {

    public ActiveOtpTask(Activity activity, String data, HistoryRecord historyRecord) {
        super(activity, data, historyRecord);
        switch (status) {
            case "1"://SUCCESS
                // The decrypted body must hold at least three ~-separated fields or these reads
                // throw; the third is read but not passed on.
                String mobileNo = args[0];
                String tokenSerialNumber = args[1];
                String expireAt = args[2];
                nextIntent = new Intent(activity, ActiveOtpActivity.class);
                entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(record.id);
                ArrayList<EncryptedField> history = (ArrayList<EncryptedField>) entries;
                // If several CARD_NO entries exist, the last one's formatted value overwrites
                // earlier cardNo extras; with none, the extra is absent.
                for (EncryptedField item : history) {
                    if ("CARD_NO".equals(item.category))
                        nextIntent.putExtra("cardNo", FormatUtils.insertSeparator(item.getSecretText(), "-", 4,
                                1));
                }
                nextIntent.putExtra("mobileNo", mobileNo);
                nextIntent.putExtra("tokenSerialNumber", tokenSerialNumber);

                // The screen is started right here, before saveResult and showResult run below.
                activity.startActivity(nextIntent);
                break;

            case "0"://FAILED
                dialogTitle = activity.getString(R.string.title_activity_active_otp);
                if (!resolveErrorMessage()) {
                    switch (errorCode) {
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
