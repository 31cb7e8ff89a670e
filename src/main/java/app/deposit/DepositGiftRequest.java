/*
 * Builds a gift request from one of the user's deposits. The constructor keeps all six values only
 * when the deposit matches the login deposit list. initParams records them with a timestamp under
 * the gift entity, and buildPayload joins the six values with tildes in a fixed order.
 */
package app.deposit;

import app.action.LoginTask;
import app.command.Command;
import app.deposit2.DepositInfo;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;
import app.util.JalaliDateUtils;

import java.util.Date;
import java.util.HashMap;

public class DepositGiftRequest extends Command {

    public String depositNo;
    public String amount;
    public String message;
    public String reason;
    public String count;
    public String branch;

    public DepositGiftRequest(String depositNo, String amount, String message, String reason, String count, String branch) {

        // A failed match leaves all six fields null. A null deposit number throws
        // NullPointerException once the list is non-empty.
        for (DepositInfo depositInfo : LoginTask.loginResponse.depositInfoResultList)
            if (depositNo.equals(depositInfo.depositNo)) {
                this.depositNo = depositNo;
                this.amount = amount;
                this.message = message;
                this.reason = reason;
                this.count = count;
                this.branch = branch;
            }

    }


    @Override
    public void initParams() {
        commandType = CommandCode.DEPOSIT_GIFT;
        entity = DestinationType.GIFT;
        params = new HashMap<>();
        params.put(ParamKey.DEPOSIT_NO, depositNo);
        params.put(ParamKey.AMOUNT, amount);
        params.put(ParamKey.MESSAGE, message);
        params.put(ParamKey.REASON, reason);
        params.put(ParamKey.COUNT, count);
        params.put(ParamKey.BRANCH, branch);
        // The date-time entry exists only in the params map and is computed when initParams runs.
        params.put(ParamKey.DATE_TIME, JalaliDateUtils.toJalaliString(new Date(), true));
    }

    @Override
    public void buildPayload() {

        payload = new StringBuffer();

        // The order is deposit, amount, message, reason, count, then branch, so 100, 50, hi, gift,
        // 2 and 12 give 100~50~hi~gift~2~12.
        payload.append(depositNo);
        payload.append("~");
        payload.append(amount);
        payload.append("~");
        payload.append(message);
        payload.append("~");
        payload.append(reason);
        payload.append("~");
        payload.append(count);
        payload.append("~");
        payload.append(branch);
    }
}
