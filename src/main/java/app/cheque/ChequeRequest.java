/*
 * Builds a cheque request for a deposit the user owns. The deposit number, leaf count and branch
 * go into the params map and into a tilde-separated payload in that order.
 */
package app.cheque;

import app.action.LoginTask;
import app.command.Command;
import app.deposit2.DepositInfo;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class ChequeRequest extends Command {
    public String depositNo;
    public String leafCount;
    public String branch;

    public ChequeRequest(String depositNo, String leafCount, String branch) {
        // All three fields are set together and only on a matching deposit. Any other deposit
        // number leaves all three null.
        for (DepositInfo depositInfo : LoginTask.loginResponse.depositInfoResultList)
            if (depositNo.equals(depositInfo.depositNo)) {
                this.depositNo = depositNo;
                this.leafCount = leafCount;
                this.branch = branch;
            }

    }

    @Override
    public void initParams() {
        commandType = CommandCode.CHEQUE_RQUEST;
        entity = DestinationType.CHEQUE;
        params = new HashMap<>();
        params.put(ParamKey.DEPOSIT_NO, depositNo);
        params.put(ParamKey.LEAF_COUNT, leafCount);
        params.put(ParamKey.BRANCH, branch);


    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();

        // The order is deposit, leaf count, then branch, so 100, 25 and 12 give 100~25~12.
        payload.append(depositNo);
        payload.append("~");
        payload.append(leafCount);
        payload.append("~");
        payload.append(branch);

    }


}
