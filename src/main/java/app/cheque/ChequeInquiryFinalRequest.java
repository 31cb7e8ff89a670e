/*
 * Sends a cheque reference under the final cheque inquiry command. The params map is empty and the
 * payload is the reference string alone.
 */
package app.cheque;

import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;

import java.util.HashMap;

public class ChequeInquiryFinalRequest extends Command {

    public String chequeReference;

    public ChequeInquiryFinalRequest(String chequeReference) {
        this.chequeReference = chequeReference;
    }

    @Override
    public void initParams() {
        commandType = CommandCode.CHEQUE_INQUIRY_FINAL;
        entity = DestinationType.CHEQUE;
        params = new HashMap<>();
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();

        // The reference is stored unchecked, so a null reference is appended as the text null.
        payload.append(chequeReference);

    }
}
