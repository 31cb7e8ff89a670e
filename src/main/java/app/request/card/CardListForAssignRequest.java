/*
 * Requests the cards available for assignment to an owner under CARD_LIST_FOR_ASSIGN. The payload
 * is just the owner id, and params stay empty.
 */
package app.request.card;

import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;

import java.util.HashMap;

public class CardListForAssignRequest extends Command {

    public String ownerId;

    /**
     * The merchantCode argument is stored as ownerId.
     */
    public CardListForAssignRequest(String merchantCode) {
        this.ownerId = merchantCode;
    }

    @Override
    public void initParams() {
        commandType = CommandCode.CARD_LIST_FOR_ASSIGN;
        entity = DestinationType.CARD;
        params = new HashMap<>();
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        payload.append(ownerId);
    }

}
