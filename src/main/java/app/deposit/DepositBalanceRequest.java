/*
 * Requests the balance of a deposit. The params map holds the deposit number plus a BALANCE key
 * with a null value, and the payload is the deposit number.
 */
package app.deposit;

import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class DepositBalanceRequest extends Command {

    public String depositNo;

    public DepositBalanceRequest(String depositNo) {
        // Unlike the transfer requests, this one stores the deposit number without checking the
        // login deposit list.
        this.depositNo = depositNo;

    }

    @Override
    public void initParams() {
        commandType = CommandCode.DEPOSIT_BALANCE;
        entity = DestinationType.DEPOSIT;
        params = new HashMap<>();
        params.put(ParamKey.DEPOSIT_NO, depositNo);
        // The key is present with a null value.
        params.put(ParamKey.BALANCE, null);


    }


    @Override
    public void buildPayload() {

        payload = new StringBuffer();
        payload.append(depositNo);
    }
}
