/*
 * Asks for a card balance under CARD_BALANCE, reusing CardRequest's payload of card number, CVV2,
 * expiry, and second password plus salt. BALANCE and AVAILABLE_BALANCE are put with null values
 * next to the card number.
 */
package app.request.card;

import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class CardBalanceRequest extends CardRequest {

    public CardBalanceRequest(String cardNo, String cvv2, String expireDate, String secondPassword, String salt) {
        super(cardNo, cvv2, expireDate, secondPassword, salt);
    }

    @Override
    public void initParams() {
        commandType = CommandCode.CARD_BALANCE;
        entity = DestinationType.CARD;
        params = new HashMap<>();
        params.put(ParamKey.CARD_NO, cardNo);
        params.put(ParamKey.BALANCE, null);
        params.put(ParamKey.AVAILABLE_BALANCE, null);
    }
}
