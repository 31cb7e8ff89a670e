/*
 * Buys a top-up voucher with a card, using the caller's actionType as the command code. The
 * payload is CardRequest's card fields followed by amount, mobile number and operator code. Params
 * add null VOUCHER_CODE and REFERENCE_NO keys next to card, amount, operator and mobile.
 */
package app.request.card;

import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class TopupVoucherRequest extends CardRequest {

    public CommandCode actionType;
    public String cardNo2;
    public String amount;
    public String operator;
    public String mobileNo;

    /**
     * The argument order differs from CardRequest: uniqueId becomes salt, and secondPassword comes
     * last. The card number lands in both the inherited cardNo and cardNo2, and the assignments
     * below store the same values super already set.
     */
    public TopupVoucherRequest(CommandCode actionType, String cardNo, String amount, String operator,
                               String mobileNo, String cvv2, String expireDate, String uniqueId, String secondPassword) {
        super(cardNo, cvv2, expireDate, secondPassword, uniqueId);
        this.actionType = actionType;
        this.cardNo2 = cardNo;
        this.amount = amount;
        this.operator = operator;
        this.mobileNo = mobileNo;
        this.cvv2 = cvv2;
        this.expireDate = expireDate;
        this.salt = uniqueId;
        this.secondPassword = secondPassword;
    }

    @Override
    public void initParams() {
        commandType = actionType;
        entity = DestinationType.CARD;
        params = new HashMap<>();
        // cardNo2 holds the same constructor argument as the inherited cardNo.
        params.put(ParamKey.CARD_NO, cardNo2);
        params.put(ParamKey.AMOUNT, amount);
        params.put(ParamKey.OPERATOR, operator);
        params.put(ParamKey.MOBILE_NO, mobileNo);
        params.put(ParamKey.VOUCHER_CODE, null);
        params.put(ParamKey.REFERENCE_NO, null);
    }

    @Override
    public void buildPayload() {
        super.buildPayload();
        payload.append("~");
        // The amount is appended as given, with no separator removal.
        payload.append(amount);
        payload.append("~");
        payload.append(mobileNo);
        payload.append("~");
        // operator code
        if ("\u0647\u0645\u0631\u0627\u0647 \u0627\u0648\u0644".equals(operator)) {
            payload.append("919");
        } else if ("\u0627\u06cc\u0631\u0627\u0646\u0633\u0644".equals(operator)) {
            payload.append("935");
        } else if ("\u0631\u0627\u06cc\u062a\u0644".equals(operator)) {
            payload.append("920");
        } else {
            return;
        }
    }
}
