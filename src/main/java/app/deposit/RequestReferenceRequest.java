/*
 * Requests information about a reference number under the general entity. The number goes both
 * into the params map and, alone, into the payload.
 */
package app.deposit;

import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class RequestReferenceRequest extends Command {

    public String referenceNo;

    public RequestReferenceRequest(String referenceNo) {
        // Stored without validation, so a null reference is sent as the text null.
        this.referenceNo = referenceNo;


    }

    @Override
    public void initParams() {
        commandType = CommandCode.REQUEST_REFERENCE;
        entity = DestinationType.OTHER;
        params = new HashMap<>();
        params.put(ParamKey.REFERENCE_NO, referenceNo);
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        // The payload needs no separator because it has only one value.
        payload.append(referenceNo);

    }
}
