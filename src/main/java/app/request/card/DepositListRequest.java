/*
 * Lists deposits linked to a card under DEPOSIT_LIST. The card number is both the only param and
 * the whole payload, sent as given with any dashes kept.
 */
package app.request.card;

import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class DepositListRequest extends Command {

    public String cardNo;

    public DepositListRequest(String cardNo) {
        this.cardNo = cardNo;
    }

    @Override
    public void initParams() {
        commandType = CommandCode.DEPOSIT_LIST;
        entity = DestinationType.CARD;
        params = new HashMap<>();
        params.put(ParamKey.CARD_NO, cardNo);
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        payload.append(cardNo);
    }

}
