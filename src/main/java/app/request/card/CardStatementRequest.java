/*
 * Requests a card statement under CARD_STATEMENT, using the inherited card payload unchanged.
 * Params carry the card number and a LIMIT of 3 given as a string.
 */
package app.request.card;

import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class CardStatementRequest extends CardRequest {

    public CardStatementRequest(String cardNo, String cvv2, String expireDate, String secondPassword, String salt) {
        super(cardNo, cvv2, expireDate, secondPassword, salt);
    }

    @Override
    public void initParams() {
        commandType = CommandCode.CARD_STATEMENT;
        entity = DestinationType.CARD;
        params = new HashMap<>();
        params.put(ParamKey.CARD_NO, cardNo);
        // The limit is fixed at 3 and sent as the string "3".
        params.put(ParamKey.LIMIT, String.valueOf(3));
    }

}
