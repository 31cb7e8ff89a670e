/*
 * Builds the validation step of a deposit-to-deposit transfer. The constructor matches the source
 * deposit against the login deposit list and copies its currency. initParams records the source,
 * amount, currency and destination, with the username included when present. The payload carries
 * only the destination deposit and the optional username.
 */
package app.deposit;

import app.action.LoginTask;
import app.command.Command;
import app.deposit2.DepositInfo;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class DepositTransferValidateRequest extends Command {

    public String depositNo;
    public String destinationDepositNo;
    public String amount;
    public String currency;
    public String username;

    public DepositTransferValidateRequest(String depositNo, String amount, String destinationDepositNo, String username) {

        // Currency comes from the matched DepositInfo. With no match, all five fields stay null.
        for (DepositInfo depositInfo : LoginTask.loginResponse.depositInfoResultList)
            if (depositNo.equals(depositInfo.depositNo)) {
                this.depositNo = depositNo;
                this.amount = amount;
                this.destinationDepositNo = destinationDepositNo;
                this.currency = depositInfo.depositCurrency;
                this.username = username;
            }
    }


    @Override
    public void initParams() {
        commandType = CommandCode.DEPOSIT_TRANSFER_VALIDATE_WITH_PASSWORD;
        entity = DestinationType.DEPOSIT;
        params = new HashMap<>();
        params.put(ParamKey.DEPOSIT_NO, depositNo);
        params.put(ParamKey.AMOUNT, amount);
        params.put(ParamKey.CURRENCY, currency);
        params.put(ParamKey.DESTINATION_DEPOSIT_NO, destinationDepositNo);
        // The destination owner key is present with a null value.
        params.put(ParamKey.DESTINATION_DEPOSIT_OWNER, null);
        // USERNAME is added only for a non-null username, so the map has one fewer key without it.
        if (username != null) {
            params.put(ParamKey.USERNAME, username);
        }

    }

    @Override
    public void buildPayload() {

        payload = new StringBuffer();
        // The source deposit and amount are not in the payload. Destination 200 with username u
        // gives 200~u, and gives just 200 without a username.
        payload.append(destinationDepositNo);
        if (username != null) {
            payload.append("~");
            payload.append(username);
        }
    }
}
