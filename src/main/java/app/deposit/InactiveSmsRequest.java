/*
 * Deactivates SMS for the given key. The request targets the deposit entity with an empty params
 * map and sends the key as the whole payload.
 */
package app.deposit;

import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;

import java.util.HashMap;

public class InactiveSmsRequest extends Command {

    public String smsKey;

    public InactiveSmsRequest(String smsKey) {
        this.smsKey = smsKey;

    }

    @Override
    public void initParams() {
        commandType = CommandCode.INACTIVE_SMS;
        entity = DestinationType.DEPOSIT;
        params = new HashMap<>();

    }

    @Override
    public void buildPayload() {

        payload = new StringBuffer();
        // The key is sent without any separator or extra fields.
        payload.append(smsKey);

    }
}
