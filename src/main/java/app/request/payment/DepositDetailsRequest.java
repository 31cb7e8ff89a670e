/*
 * Builds a deposit details request for one deposit number. initParams sets the command code, the
 * deposit destination and a parameter map holding DETAILS and the deposit number.
 */
package app.request.payment;

import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class DepositDetailsRequest extends Command {

    public String depositNo;

    public DepositDetailsRequest(String depositNo) {
        super();
        this.depositNo = depositNo;
    }

    @Override
    public void initParams() {

        this.commandType = CommandCode.LOAN_LIST;
        this.entity = DestinationType.DEPOSIT;

        this.params = new HashMap<>();
        this.params.put(ParamKey.DETAILS, null);
        this.params.put(ParamKey.DEPOSIT_NO, depositNo);

    }

    @Override
    public void buildPayload() {

        // The payload is always the same text, "false~ ". The deposit number travels only in the
        // parameter map.
        this.payload = new StringBuffer();
        payload.append(Boolean.toString(false));
        payload.append("~");
        payload.append(" ");

    }
}
