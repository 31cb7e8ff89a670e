/*
 * Sends a CARD_PIN command with only the card number in params. Its payload is CardRequest's card
 * fields followed by "~" and the pin.
 */
package app.request.card;

import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class CardPinRequest extends CardRequest {

    public String pin;

    public CardPinRequest(String cardNo, String cvv2, String expireDate, String secondPassword, String salt, String pin) {
        super(cardNo, cvv2, expireDate, secondPassword, salt);
        this.pin = pin;
    }

    @Override
    public void initParams() {
        commandType = CommandCode.CARD_PIN;
        entity = DestinationType.CARD;
        params = new HashMap<>();
        params.put(ParamKey.CARD_NO, cardNo);
    }

    @Override
    public void buildPayload() {
        // The parent call creates the buffer, so it has to come first.
        super.buildPayload();
        payload.append("~");
        payload.append(pin);
    }

}
