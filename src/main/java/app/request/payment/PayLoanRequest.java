/*
 * Builds a loan payment request from a source deposit, amount, currency, destination deposit and
 * an optional username. initParams fills the command code, destination type and parameter map.
 * buildPayload joins the same values with "~".
 */
package app.request.payment;

import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class PayLoanRequest extends Command {

    public String depositNo;
    public String amount;
    public String currency;
    public String destinationDepositNo;
    public String username;

    public PayLoanRequest(String depositNo, String amount, String currency,String destinationDepositNo,String username) {
        super();
        this.depositNo = depositNo;
        this.amount = amount;
        this.currency = currency;
        this.destinationDepositNo=destinationDepositNo;
        this.username=username;
    }

    @Override
    public void initParams() {

        this.commandType = CommandCode.PAY_LOAN;
        this.entity = DestinationType.DEPOSIT;
        this.params = new HashMap<>();
        this.params.put(ParamKey.DEPOSIT_NO, depositNo);
        this.params.put(ParamKey.AMOUNT, amount);
        this.params.put(ParamKey.CURRENCY, currency);
        this.params.put(ParamKey.DESTINATION_DEPOSIT_NO, destinationDepositNo);
        // BALANCE and REFERENCE_NO are added as keys with null values, which HashMap allows.
        this.params.put(ParamKey.BALANCE, null);
        this.params.put(ParamKey.REFERENCE_NO, null);
        // The username key appears only when a username was given. buildPayload follows the same
        // rule.
        if(this.username!=null)
            this.params.put(ParamKey.USERNAME,this.username);
    }

    @Override
    public void buildPayload() {
        this.payload = new StringBuffer();

        // For deposit "1", amount "500", currency "C" and destination "2", the payload is
        // "1~500~C~2". With username "u" it becomes "1~500~C~2~u". A null field other than
        // username is written as the text "null".
        payload.append(depositNo);
        payload.append("~");
        payload.append(amount);
        payload.append("~");
        payload.append(currency);
        payload.append("~");
        payload.append(destinationDepositNo);
        if(this.username!=null) {
            payload.append("~");
            payload.append(this.username);
        }
    }
}
