/*
 * Submits a cheque by its reference. The command and entity are set, no params are added, and the
 * reference forms the whole payload.
 */
package app.cheque;

import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;

import java.util.HashMap;

public class SubmitChequeRequest extends Command {

    public String chequeReference;

    public SubmitChequeRequest(String chequeReference) {
        this.chequeReference = chequeReference;
    }

    @Override
    public void initParams() {
        commandType = CommandCode.SUBMIT_CHEQUE;
        entity = DestinationType.CHEQUE;
        params = new HashMap<>();
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();

        // The reference passes through unchanged from the constructor.
        payload.append(chequeReference);

    }

}
