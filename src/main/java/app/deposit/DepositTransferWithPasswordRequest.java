/*
 * Builds a deposit-to-deposit transfer that carries a password. The constructor matches the source
 * deposit against the login deposit list and takes its currency from the match. initParams records
 * the transfer details, and buildPayload joins deposit, amount, currency and destination, adding
 * the password as a final segment when it is set.
 */
package app.deposit;

import app.action.LoginTask;
import app.command.Command;
import app.deposit2.DepositInfo;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class DepositTransferWithPasswordRequest extends Command {

    public String depositNo;
    public String destinationDepositNo;
    public String destinationOwner;
    public String currency;
    public String amount;
    public String password;

    public DepositTransferWithPasswordRequest(String depositNo, String amount, String destinationDepositNo, String destinationOwnerName, String password) {
        // All six fields are set only on a matching deposit, otherwise they stay null.
        for (DepositInfo depositInfo : LoginTask.loginResponse.depositInfoResultList)
            if (depositNo.equals(depositInfo.depositNo)) {
                this.depositNo = depositNo;
                this.amount = amount;
                this.destinationDepositNo = destinationDepositNo;
                this.destinationOwner = destinationOwnerName;
                this.currency = depositInfo.depositCurrency;
                this.password = password;
            }
    }


    @Override
    public void initParams() {
        commandType = CommandCode.DEPOSIT_TRANSFER_WITH_PASSWORD;
        entity = DestinationType.DEPOSIT;
        params = new HashMap<>();
        params.put(ParamKey.DEPOSIT_NO, depositNo);
        // Calling toString on the amount throws NullPointerException when no deposit matched,
        // because the amount then stays null.
        params.put(ParamKey.AMOUNT, amount.toString());
        params.put(ParamKey.CURRENCY, currency);
        params.put(ParamKey.DESTINATION_DEPOSIT_NO, destinationDepositNo);
        params.put(ParamKey.DESTINATION_DEPOSIT_OWNER, destinationOwner);
        // Balance and reference number are added as keys with null values.
        params.put(ParamKey.BALANCE, null);
        params.put(ParamKey.REFERENCE_NO, null);

    }

    @Override
    public void buildPayload() {

        payload = new StringBuffer();
        payload.append(depositNo);
        payload.append("~");
        payload.append(amount);
        payload.append("~");
        payload.append(currency);
        payload.append("~");
        payload.append(destinationDepositNo);

        // The password appears only in the payload and never in the params map. Deposit 100,
        // amount 5000, currency IRR, destination 200 and password p give 100~5000~IRR~200~p.
        if (password != null) {
            payload.append("~");
            payload.append(password);
        }

    }
}
