/*
 * Sends the reason text as the whole body under PAYA_REASON and records no history parameters.
 */
package app.command;

import app.protocol.CommandCode;
import app.protocol.DestinationType;

import java.util.HashMap;

public class PayaReasonCommand extends Command {


    public String reason;

    public PayaReasonCommand(String reason) {
        super();
        this.reason = reason;
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        // No escaping is done, so a tilde inside reason stays in the body as it is.
        payload.append(reason);
    }

    @Override
    public void initParams() {
        commandType = CommandCode.PAYA_REASON;
        entity = DestinationType.OTHER;
        params = new HashMap<>();
    }
}
