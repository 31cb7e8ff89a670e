/*
 * Requests the details of a deposit. The params map holds the deposit number and a DETAILS key
 * with a null value, and the payload is the deposit number alone.
 */
package app.deposit;

import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class DepositDetailsRequest extends Command {

    public String depositNo;

    public DepositDetailsRequest(String depositNo) {
        // Stored without any check against the user's deposit list.
        this.depositNo = depositNo;

    }

    @Override
    public void initParams() {
        commandType = CommandCode.DEPOSIT_DETAILS;
        entity = DestinationType.DEPOSIT;
        params = new HashMap<>();
        params.put(ParamKey.DEPOSIT_NO, depositNo);
        params.put(ParamKey.DETAILS, null);
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        // Deposit 100 produces the payload 100.
        payload.append(depositNo);

    }

}
