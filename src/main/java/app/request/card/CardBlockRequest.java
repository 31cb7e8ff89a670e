/*
 * Issues a CARD_BLOCK command whose params hold only the card number; the payload is CardRequest's
 * card, CVV2, expiry, and second password plus salt.
 */
package app.request.card;

import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class CardBlockRequest extends CardRequest {

    public CardBlockRequest(String cardNo, String cvv2, String expireDate, String secondPassword, String salt) {
        super(cardNo, cvv2, expireDate, secondPassword, salt);
    }

    @Override
    public void initParams() {
        commandType = CommandCode.CARD_BLOCK;
        entity = DestinationType.CARD;
        params = new HashMap<>();
        params.put(ParamKey.CARD_NO, cardNo);
    }
}
