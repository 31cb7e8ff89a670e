/*
 * Reports the active or inactive state of a list of deposits as a DEPOSIT_UPDATE command sent to
 * DestinationType.OTHER, with an empty params map. buildPayload turns the list into alternating
 * number and flag fields.
 */
package app.command;

import app.deposit2.DepositInfo;
import app.protocol.CommandCode;
import app.protocol.DestinationType;

import java.util.HashMap;
import java.util.List;

public class DepositStatusRequest extends Command {

    public List<DepositInfo> deposits;

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        // Each deposit adds its number, "~", "A" when active or "I" otherwise, then "~"; deposits
        // 100 (active) and 200 (inactive) give "100~A~200~I~". A null list fails here.
        for (DepositInfo deposit : deposits) {
            payload.append(deposit.depositNo);
            payload.append("~");
            payload.append(deposit.active ? "A" : "I");
            payload.append("~");
        }
        // Drops the final "~", so "100~A~200~I~" becomes "100~A~200~I"; the length check stops an
        // empty list from calling setLength(-1), which would throw, so no deposits yield an empty
        // payload.
        if (payload.length() > 0) {
            payload.setLength(payload.length() - 1);
        }
    }

    public DepositStatusRequest(List<DepositInfo> deposits) {
        this.deposits = deposits;
    }

    @Override
    public void initParams() {
        commandType = CommandCode.DEPOSIT_UPDATE;
        entity = DestinationType.OTHER;
        params = new HashMap<>();
    }
}
