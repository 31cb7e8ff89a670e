/*
 * Requests a deposit's transaction history. The params map holds the deposit number and a limit of
 * three, and the payload is the deposit number followed by a tilde.
 */
package app.deposit;

import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class DepositTransactionHistoryRequest extends Command {

    public String depositNo;

    public DepositTransactionHistoryRequest(String depositNo) {

        this.depositNo = depositNo;

    }

    @Override
    public void initParams() {
        commandType = CommandCode.DEPOSIT_TRANSACTION_HISTORY;
        entity = DestinationType.DEPOSIT;
        params = new HashMap<>();
        params.put(ParamKey.DEPOSIT_NO, depositNo);
        // The limit is stored as the string 3, not as a number.
        params.put(ParamKey.LIMIT, String.valueOf(3));
    }

    @Override
    public void buildPayload() {

        payload = new StringBuffer();
        payload.append(depositNo);
        // The trailing tilde is appended with nothing after it, so deposit 100 gives 100~.
        payload.append("~");

    }


}
