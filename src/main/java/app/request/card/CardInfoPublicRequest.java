/*
 * Requests card information under CARD_INFO_PUBLIC for moving an amount from the source card to
 * destinationCardNo. Params hold card, amount, destination card and a null DESTINATION_CARD_OWNER
 * entry. The payload appends destination card and amount to CardRequest's card fields.
 */
package app.request.card;

import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class CardInfoPublicRequest extends CardRequest {

    public String amount;
    public String destinationCardNo;

    public CardInfoPublicRequest(String srcCardNo, String cvv2, String expireDate, String secondPassword, String salt,
                                 String amount, String destinationCardNo) {
        super(srcCardNo, cvv2, expireDate, secondPassword, salt);
        this.amount = amount;
        this.destinationCardNo = destinationCardNo;
    }

    @Override
    public void initParams() {
        commandType = CommandCode.CARD_INFO_PUBLIC;
        entity = DestinationType.CARD;
        params = new HashMap<>();
        params.put(ParamKey.CARD_NO, cardNo);
        params.put(ParamKey.AMOUNT, amount);
        params.put(ParamKey.DESTINATION_CARD_NO, destinationCardNo);
        params.put(ParamKey.DESTINATION_CARD_OWNER, null);
    }

    @Override
    public void buildPayload() {
        super.buildPayload();
        payload.append("~");
        // Destination card and amount are appended as given, so any "-" or "," separators in them
        // are kept.
        payload.append(destinationCardNo);
        payload.append("~");
        payload.append(amount);
    }
}
