/*
 * Activates SMS for the given key. The request targets the deposit entity, leaves the params map
 * empty and sends the key as the whole payload.
 */
package app.deposit;

import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;

import java.util.HashMap;

public class ActiveSmsRequest extends Command {

    public String smsKey;

    public ActiveSmsRequest(String smsKey) {
        this.smsKey = smsKey;

    }

    @Override
    public void initParams() {
        commandType = CommandCode.ACTIVE_SMS;
        entity = DestinationType.DEPOSIT;
        params = new HashMap<>();

    }

    @Override
    public void buildPayload() {

        payload = new StringBuffer();
        // A null key is appended as the text null.
        payload.append(smsKey);

    }
}
