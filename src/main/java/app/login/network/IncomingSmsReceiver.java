package app.login.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import app.command2.CommandDispatcher;

import com.lorredex.mbs.ghavamin.common.GlobalContext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Incoming SMS from the bank's number (the one SmsSender texts). A reply to a request ("SM"/"EM"
 * with its tracking id) goes to CommandDispatcher for the screen on top; any other text from the
 * bank carries the activation code, which is kept as "activationCode" for the key exchange screen.
 */
public class IncomingSmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        // Nothing to read when the intent carries no message parts.
        if (messages == null || messages.length == 0 || messages[0] == null) {
            return;
        }
        // The parts of a long message come together and are joined in order.
        StringBuilder text = new StringBuilder();
        for (SmsMessage message : messages) {
            text.append(message.getMessageBody());
        }
        String sender = messages[0].getOriginatingAddress();
        // Only the end of the number is compared, so any prefix before these digits is accepted.
        if (sender == null || !sender.endsWith("200000000000")) {
            return;
        }
        String body = text.toString();
        if (body.startsWith("SM") || body.startsWith("EM")) {
            // Replies are handled by the screen on top; with no screen open there is none to take it.
            if (((GlobalContext) context.getApplicationContext()).currentActivity != null) {
                new CommandDispatcher(context).dispatch(body);
            }
        } else {
            // The first four digits in a row anywhere in the text: "code 123456" gives "1234".
            // With no match, the stored code stays as it was.
            Matcher code = Pattern.compile("[0-9]{4}").matcher(body);
            if (code.find()) {
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putString("activationCode", code.group()).apply();
            }
        }
    }
}
