/*
 * Wraps a cheque reference into a cheque-entity request. The payload is the reference alone and
 * the params map stays empty.
 */
package app.cheque;

import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;

import java.util.HashMap;

public class ChequeInfoRequest extends Command {

    public String chequeReference;

    public ChequeInfoRequest(String chequeReference) {
        this.chequeReference = chequeReference;
    }

    @Override
    public void initParams() {
        commandType = CommandCode.GET_CHEQUE_INFO;
        entity = DestinationType.CHEQUE;
        // No keys are added, so the params map is empty and the reference travels only in the
        // payload.
        params = new HashMap<>();
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();

        payload.append(chequeReference);

    }
}
