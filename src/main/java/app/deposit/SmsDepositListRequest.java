/*
 * Requests the list of deposits for SMS. The given flag is recorded in the params map, and the
 * payload is the fixed text input.
 */
package app.deposit;

import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class SmsDepositListRequest extends Command {

    public String activeSms;

    public SmsDepositListRequest(String activeSms) {
        this.activeSms = activeSms;
    }

    @Override
    public void initParams() {
        commandType = CommandCode.SMS_DEPOSIT_LIST;
        entity = DestinationType.DEPOSIT;

        params = new HashMap<>();
        // The activeSms value exists only here and is not sent in the payload.
        params.put(ParamKey.ACTIVE_SMS, activeSms);
    }

    @Override
    public void buildPayload() {

        payload = new StringBuffer();
        // The payload is always the literal word input, whatever value the constructor received.
        payload.append("input");

    }

}
