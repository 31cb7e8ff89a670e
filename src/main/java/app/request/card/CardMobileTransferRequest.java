/*
 * Moves money from one card to another under CARD_MOBILE_TRANSFER. Params carry source card,
 * amount and mobile number. The payload sends source card, destination card, mobile number and pin
 * joined by "~".
 */
package app.request.card;

import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class CardMobileTransferRequest extends Command {

    public String amount;
    public String mobileNo;
    public String pin;
    public String cardNo;
    public String destinationCardNo;

    /**
     * cardNo and destinationCardNo come first in the call even though the fields are assigned in
     * another order.
     */
    public CardMobileTransferRequest(String cardNo, String destinationCardNo, String amount, String mobileNo, String pin) {
        this.amount = amount;
        this.mobileNo = mobileNo;
        this.pin = pin;
        this.cardNo = cardNo;
        this.destinationCardNo = destinationCardNo;
    }

    @Override
    public void initParams() {
        commandType = CommandCode.CARD_MOBILE_TRANSFER;
        entity = DestinationType.CARD;
        params = new HashMap<>();
        params.put(ParamKey.CARD_NO, cardNo);
        params.put(ParamKey.AMOUNT, amount);
        params.put(ParamKey.MOBILE_NO, mobileNo);
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        // The amount is not part of the payload, and both card numbers go in as given, with no "-"
        // removal as in CardRequest.
        payload.append(cardNo);
        payload.append("~");
        payload.append(destinationCardNo);
        payload.append("~");
        payload.append(mobileNo);
        payload.append("~");
        payload.append(pin);
    }
}
