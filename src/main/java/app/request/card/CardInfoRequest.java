/*
 * Uses the same field layout as the public variant but under CARD_INFO. Params carry card, amount,
 * destination card and a null DESTINATION_CARD_OWNER slot, and buildPayload extends the
 * CardRequest fields with destination card, then amount.
 */
package app.request.card;

import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class CardInfoRequest extends CardRequest {

    public String amount;
    public String destinationCardNo;

    /**
     * The fifth argument, uniqueId, is stored in the inherited salt field, so it is appended right
     * after the second password.
     */
    public CardInfoRequest(String srcCardNo, String cvv2, String expireDate, String secondPassword, String uniqueId,
                           String amount, String destinationCardNo) {
        super(srcCardNo, cvv2, expireDate, secondPassword, uniqueId);
        this.amount = amount;
        this.destinationCardNo = destinationCardNo;
    }

    @Override
    public void initParams() {
        commandType = CommandCode.CARD_INFO;
        entity = DestinationType.CARD;
        params = new HashMap<>();
        params.put(ParamKey.CARD_NO, cardNo);
        params.put(ParamKey.AMOUNT, amount);
        params.put(ParamKey.DESTINATION_CARD_NO, destinationCardNo);
        params.put(ParamKey.DESTINATION_CARD_OWNER, null);
    }

    @Override
    public void buildPayload() {
        // The parent creates the buffer, so it has to run before the appends below.
        super.buildPayload();
        payload.append("~");
        payload.append(destinationCardNo);
        payload.append("~");
        payload.append(amount);
    }
}
