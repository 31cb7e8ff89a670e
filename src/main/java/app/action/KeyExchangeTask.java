/*
 * Completes key exchange. On success it encrypts the key held under the temporary "key" entry with
 * this install's local key, stores the hex result as the new key row, and sets the login screen
 * with a confirmation message as the next destination. An expired activation code sends the flow
 * back to registration, and other failures show a generic error. saveResult and showResult run on
 * both paths.
 */
package app.action;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.LoginActivity;
import com.lorredex.mbs.ghavamin.activity.RegistrationActivity;

import app.bank.model.HistoryRecord;
import org.bouncycastle.util.encoders.Hex;
import app.crypto.CryptoUtil;
import app.database.AppDatabaseHelper;
import app.login.ui.ServiceErrorCode;

public class KeyExchangeTask extends ResponseParseTask {

    public KeyExchangeTask(Activity activity, String data, HistoryRecord historyRecord) {
        super(activity, data, historyRecord);
        
        switch (status) {
            case "1"://SUCCESS
                // ResponseParseTask has already used this same temporary value to decrypt the
                // response body.
                String serverPublicKey = ((AppDatabaseHelper) historyStore).getTempValue("key");

                AppDatabaseHelper database = (AppDatabaseHelper) historyStore;
                // clearKeys runs before the insert below, so whatever it removes cannot include
                // the row written here.
                database.clearKeys();

                // The session key is encrypted under this install's local key, and the hex form
                // of the result is what gets stored.
                byte[] secret = CryptoUtil.encrypt(Hex.decode(serverPublicKey), Hex.decode(database.getLocalKey()));

                // Hex.encode doubles the length: for example, 16 encrypted bytes become a
                // 32-character lowercase hex string.
                String key = new String(Hex.encode(secret));

                ContentValues keys = new ContentValues();
                keys.put("key", key);
                SQLiteDatabase db = database.getWritableDatabase();
                db.insert("ghavamin_key", null, keys);
                db.close();

                // Navigation is only prepared; nothing in this constructor starts the activity.
                nextIntent = new Intent(activity, LoginActivity.class);
            	nextIntent.putExtra("message", "تبادل کلید با موفقیت انجام شد.");
                break;

            case "0"://FAILED
                dialogTitle = activity.getString(R.string.title_activity_key_exchange);
                if (!resolveErrorMessage()) {
                    switch (ServiceErrorCode.valueOf(errorCode)) {
                        case ACTIVATION_CODE_EXPIRED:
                            // This is the only failure that sets nextIntent, so only an expired
                            // activation code redirects the user.
                            nextIntent = new Intent(activity, RegistrationActivity.class);
                            dialogMessage = activity.getString(R.string.msg_expired_activation_code);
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
