/*
 * Builds a card-based bill payment whose command code is chosen by the caller through actionType.
 * The payload starts with the card fields written by CardRequest.buildPayload and adds the bill
 * code and payment code; the amount and bill type travel only in params.
 */
package app.request.card;

import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class BillPaymentRequest extends CardRequest {

    /**
     * initParams copies this into commandType, so the one class serves whichever CommandCode the
     * caller passes.
     */
    public CommandCode actionType;
    public String billCode;
    public String paymentCode;
    public String amount;
    public String billType;

    public BillPaymentRequest(CommandCode actionType, String srcCardNo, String cvv2, String expireDate,
                              String secondPassword, String uniqueId, String billCode, String paymentCode,
                              String amount, String billType) {
        super(srcCardNo, cvv2, expireDate, secondPassword, uniqueId);
        this.actionType = actionType;
        this.billCode = billCode;
        this.paymentCode = paymentCode;
        this.amount = amount;
        this.billType = billType;
    }

    @Override
    public void initParams() {
        commandType = actionType;
        entity = DestinationType.CARD;
        params = new HashMap<>();
        params.put(ParamKey.CARD_NO, cardNo);
        params.put(ParamKey.BILL_CODE, billCode);
        params.put(ParamKey.PAYMENT_CODE, paymentCode);
        params.put(ParamKey.AMOUNT, amount);
        params.put(ParamKey.BILL_TYPE, billType);
        // REFERENCE_NO is stored as a key with a null value, which HashMap permits; nothing here
        // fills it.
        params.put(ParamKey.REFERENCE_NO, null);
    }

    @Override
    public void buildPayload() {
        // The parent creates a fresh buffer, so it must run before the appends below or it would
        // discard them.
        super.buildPayload();
        payload.append("~");
        payload.append(billCode);
        payload.append("~");
        payload.append(paymentCode);
    }
}
