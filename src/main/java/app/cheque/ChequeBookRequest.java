/*
 * Builds the cheque book request for one deposit. The constructor keeps the deposit number only
 * when it appears in the deposit list of LoginTask.loginResponse, and both initParams and
 * buildPayload read that stored number.
 */
package app.cheque;

import app.action.LoginTask;
import app.command.Command;
import app.deposit2.DepositInfo;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class ChequeBookRequest extends Command {

    public String depositNo;

    public ChequeBookRequest(String depositNo) {
        // A number that matches no entry leaves depositNo null. A null argument throws
        // NullPointerException as soon as the list has an entry.
        for (DepositInfo depositInfo : LoginTask.loginResponse.depositInfoResultList)
            if (depositNo.equals(depositInfo.depositNo))
                this.depositNo = depositNo;


    }

    @Override
    public void initParams() {
        commandType = CommandCode.ACCOUNT_CHEQUE_BOOK;
        entity = DestinationType.CHEQUE;
        params = new HashMap<>();
        params.put(ParamKey.DEPOSIT_NO, depositNo);
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();

        // The payload is the deposit number alone, so deposit 100 gives the payload 100.
        payload.append(depositNo);

    }
}
