/*
 * Builds a cheque status report request for one of the user's deposits. Six values are accepted
 * together after the deposit is matched against the login response's deposit list. The params map
 * records all six, while the payload sends only the deposit number and the first and last cheque
 * numbers.
 */
package app.cheque;

import app.action.LoginTask;
import app.command.Command;
import app.deposit2.DepositInfo;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class ChequeStatusReportRequest extends Command {
    public String depositNo;
    public String firstChequeNo;
    public String lastChequeNo;
    public String blankCount;
    public String presentedCount;
    public String returnCount;

    public ChequeStatusReportRequest(String depositNo, String firstChequeNo, String lastChequeNo, String blankCount, String presentedCount, String returnCount) {
        // All six fields are filled only when the deposit is found. An unknown deposit leaves
        // every field null, and the params map then holds null for each key.
        for (DepositInfo depositInfo : LoginTask.loginResponse.depositInfoResultList)
            if (depositNo.equals(depositInfo.depositNo)) {
                this.depositNo = depositNo;
                this.firstChequeNo = firstChequeNo;
                this.lastChequeNo = lastChequeNo;
                this.blankCount = blankCount;
                this.presentedCount = presentedCount;
                this.returnCount = returnCount;
            }

    }

    @Override
    public void initParams() {
        commandType = CommandCode.CHEQUE_STATUS_REPORT;
        entity = DestinationType.CHEQUE;
        params = new HashMap<>();
        // The three count values go only into the params map and never into the payload.
        params.put(ParamKey.DEPOSIT_NO, depositNo);
        params.put(ParamKey.CHEQUE_FIRST_NO, firstChequeNo);
        params.put(ParamKey.CHEQUE_LAST_NO, lastChequeNo);
        params.put(ParamKey.CHEQUE_BLANK_COUNT, blankCount);
        params.put(ParamKey.CHEQUE_PRESENTED_COUNT, presentedCount);
        params.put(ParamKey.CHEQUE_RETURN_COUNT, returnCount);

    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();

        // The payload holds three values, so deposit 100 with cheques 11 to 20 gives 100~11~20.
        payload.append(depositNo);
        payload.append("~");
        payload.append(firstChequeNo);
        payload.append("~");
        payload.append(lastChequeNo);

    }
}
