/*
 * Builds a request for one cheque's details. The constructor checks the deposit against the
 * logged-in user's deposit list, and the params map and the tilde-joined payload both carry the
 * deposit and cheque numbers.
 */
package app.cheque;

import app.action.LoginTask;
import app.command.Command;
import app.deposit2.DepositInfo;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class ChequeDetailRequest extends Command {

    public String depositNo;
    public String chequeNo;

    public ChequeDetailRequest(String depositNo, String chequeNo) {
        // Both fields are set only when the deposit matches, so an unknown deposit leaves the
        // cheque number null even when one was passed.
        for (DepositInfo depositInfo : LoginTask.loginResponse.depositInfoResultList)
            if (depositNo.equals(depositInfo.depositNo)) {
                this.depositNo = depositNo;
                this.chequeNo = chequeNo;
            }
    }

    @Override
    public void initParams() {
        commandType = CommandCode.CHEQUE_DETAIL;
        entity = DestinationType.CHEQUE;
        params = new HashMap<>();
        params.put(ParamKey.DEPOSIT_NO, depositNo);
        params.put(ParamKey.CHEQUE_No, chequeNo);
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();

        payload.append(depositNo);
        // Deposit 100 with cheque 7 gives the payload 100~7.
        payload.append("~");

        payload.append(chequeNo);
    }
}
