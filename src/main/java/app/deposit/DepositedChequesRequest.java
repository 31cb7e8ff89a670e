/*
 * Requests the cheques deposited to an account between two dates. The deposit number goes into the
 * params map, and the deposit and both dates go into a tilde-separated payload.
 */
package app.deposit;

import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class DepositedChequesRequest extends Command {
    public String depositNo;
    public String fromDate;
    public String toDate;


    /**
     * The dates are stored as given, with no format check and no deposit-list check.
     */
    public DepositedChequesRequest(String depositNo, String fromDate, String toDate) {
        this.depositNo = depositNo;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Override
    public void initParams() {
        commandType = CommandCode.DEPOSITED_CHEQUES;
        entity = DestinationType.DEPOSIT;
        params = new HashMap<>();
        params.put(ParamKey.DEPOSIT_NO, depositNo);

    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();

        // The dates appear only in the payload. Deposit 100 with dates a and b gives 100~a~b.
        payload.append(depositNo);
        payload.append("~");

        payload.append(fromDate);

        payload.append("~");

        payload.append(toDate);


    }
}
