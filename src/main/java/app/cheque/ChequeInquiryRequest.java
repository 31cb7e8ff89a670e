/*
 * Sends a cheque reference under the cheque inquiry command. The cheque entity is set, the params
 * map is empty, and the payload is only the reference.
 */
package app.cheque;

import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;

import java.util.HashMap;

public class ChequeInquiryRequest extends Command {

    public String chequeReference;

    public ChequeInquiryRequest(String chequeReference) {
        this.chequeReference = chequeReference;
    }

    @Override
    public void initParams() {
        commandType = CommandCode.CHEQUE_INQUIRY;
        entity = DestinationType.CHEQUE;
        params = new HashMap<>();
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();

        // The whole payload is the reference, with no separators.
        payload.append(chequeReference);

    }
}
