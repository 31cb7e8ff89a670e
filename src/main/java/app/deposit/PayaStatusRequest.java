/*
 * Asks for the status of an interbank transfer. The deposit number, reference number and tracking
 * id all go into the params map, while the payload carries only the deposit and the reference.
 */
package app.deposit;

import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class PayaStatusRequest extends Command {

    public String depositNo;
    public String referenceNo;
    public String trackingId;

    public PayaStatusRequest(String depositNo, String referenceNo, String trackingId) {
        // The values are stored without matching the deposit against the login list.
        this.depositNo = depositNo;
        this.referenceNo = referenceNo;
        this.trackingId = trackingId;
    }

    @Override
    public void initParams() {
        commandType = CommandCode.PAYA_STATUS;
        entity = DestinationType.DEPOSIT;
        params = new HashMap<>();
        params.put(ParamKey.DEPOSIT_NO, depositNo);
        params.put(ParamKey.REFERENCE_NO, referenceNo);
        // The tracking id is recorded only in the params map and never sent in the payload.
        params.put(ParamKey.TRACKING_ID, trackingId);
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        payload.append(depositNo);
        payload.append("~");
        // Deposit 100 with reference 9 gives the payload 100~9.
        payload.append(referenceNo);
    }
}
