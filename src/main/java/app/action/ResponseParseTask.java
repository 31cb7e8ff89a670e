/*
 * Base for handlers whose successful responses carry an encrypted body. It decrypts everything
 * after the first six characters with the hex key stored under the temporary "key" entry, then
 * splits the plaintext on "~" into args, which subclasses read after calling this constructor.
 */
package app.action;

import android.app.Activity;

import app.bank.model.HistoryRecord;
import org.bouncycastle.util.encoders.Hex;
import app.crypto.CryptoUtil;
import app.database.AppDatabaseHelper;

public abstract class ResponseParseTask extends CommandResultHandler {
    public ResponseParseTask(Activity activity, String data, HistoryRecord historyRecord) {
        super(activity, data, historyRecord);

        String key = ((AppDatabaseHelper) historyStore).getTempValue("key");
        switch (status) {
            case "1"://SUCCESS
                String body = data.substring(6);
                byte[] decryptedData = CryptoUtil.decrypt(body.getBytes(), Hex.decode(key));
                // split drops trailing empty fields, so "a~b~~" gives two args.
                args = new String(decryptedData).split("~");
                break;
        }
    }
}
