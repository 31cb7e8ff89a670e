/*
 * Builds a charity donation transfer from one of the user's deposits. The constructor matches the
 * deposit, copies its currency from the matched DepositInfo, and stores the amount, note and
 * charity name. initParams records the params with a timestamp, and buildPayload joins deposit,
 * amount, currency and note with tildes.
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

public class CharityTransferRequest extends Command {

    public String depositNo;
    public String currency;
    public String amount;
    public String note;
    public String charityName;

    public CharityTransferRequest(String depositNo, String amount, String note, String charityName) {
        // The currency comes from the matched deposit and is not passed in. An unmatched deposit
        // leaves every field, including currency, null.
        for (DepositInfo depositInfo : LoginTask.loginResponse.depositInfoResultList)
            if (depositNo.equals(depositInfo.depositNo)) {
                this.depositNo = depositNo;
                this.amount = amount;
                this.note = note;
                this.charityName = charityName;
                this.currency = depositInfo.depositCurrency;
            }

    }


    @Override
    public void initParams() {
        commandType = CommandCode.CHARITY_TRANSFER;
        entity = DestinationType.OTHER;
        params = new HashMap<>();
        params.put(ParamKey.DEPOSIT_NO, depositNo);
        params.put(ParamKey.AMOUNT, amount);
        params.put(ParamKey.CURRENCY, currency);
        params.put(ParamKey.CHARITY_NAME, charityName);
        // The reference number and balance keys are added with null values.
        params.put(ParamKey.REFERENCE_NO, null);
        params.put(ParamKey.BALANCE, null);
        // The timestamp is taken when initParams runs, not when the request is constructed.
        params.put(ParamKey.DATE_TIME, JalaliDateUtils.toJalaliString(new Date(), true));
    }

    @Override
    public void buildPayload() {

        payload = new StringBuffer();
        // The charity name appears only in the params map, and the note only in the payload.
        payload.append(depositNo);
        payload.append("~");
        payload.append(amount);
        payload.append("~");
        // For deposit 100, amount 5000, currency IRR and note hi the payload is 100~5000~IRR~hi.
        payload.append(currency);
        payload.append("~");
        payload.append(note);
    }

}
