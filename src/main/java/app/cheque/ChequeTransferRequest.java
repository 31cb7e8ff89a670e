/*
 * Sends a cheque reference under the cheque transfer command. The params map is empty and the
 * payload is just the reference.
 */
package app.cheque;

import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;

import java.util.HashMap;

public class ChequeTransferRequest extends Command {

    public String chequeReference;

    public ChequeTransferRequest(String chequeReference) {
        this.chequeReference = chequeReference;
    }

    @Override
    public void initParams() {
        commandType = CommandCode.CHEQUE_TRANSFER;
        entity = DestinationType.CHEQUE;
        params = new HashMap<>();
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();

        // The payload has only one element, so it needs no tilde separator.
        payload.append(chequeReference);

    }
}
