/*
 * Fetches an owner's card list with CARD_LIST, sending the owner id as the whole payload with an
 * empty params map. A null owner id is appended as the text "null".
 */
package app.request.card;

import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;

import java.util.HashMap;

public class CardListRequest extends Command {

    public String ownerId;

    public CardListRequest(String ownerCode) {
        this.ownerId = ownerCode;
    }

    @Override
    public void initParams() {
        commandType = CommandCode.CARD_LIST;
        entity = DestinationType.CARD;
        params = new HashMap<>();
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        payload.append(ownerId);
    }

}
