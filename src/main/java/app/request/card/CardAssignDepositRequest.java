/*
 * Creates a CARD_ASSIGN_DEPOSIT command linking a card to a deposit. Params carry the card number,
 * the deposit number and the current time as a Jalali date string. The payload is owner id, card
 * number and bank code joined by "~".
 */
package app.request.card;

import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;
import app.util.JalaliDateUtils;

import java.util.Date;
import java.util.HashMap;

public class CardAssignDepositRequest extends Command {

    public String cardNo;
    public String depositNo;
    public String ownerId;
    public String bankCode;

    public CardAssignDepositRequest(String cardNo, String depositNo, String ownerId, String bankCode) {
        this.cardNo = cardNo;
        this.depositNo = depositNo;
        this.ownerId = ownerId;
        this.bankCode = bankCode;
    }

    @Override
    public void initParams() {
        commandType = CommandCode.CARD_ASSIGN_DEPOSIT;
        entity = DestinationType.CARD;
        params = new HashMap<>();
        params.put(ParamKey.CARD_NO, cardNo);
        params.put(ParamKey.DEPOSIT_NO, depositNo);
        // The timestamp is taken when initParams runs, not at construction, so calling it again
        // later records a later time.
        params.put(ParamKey.DATE_TIME, JalaliDateUtils.toJalaliString(new Date(), true));
    }

    @Override
    public void buildPayload() {
        // depositNo is not part of the payload; it is sent only in params.
        payload = new StringBuffer();
        payload.append(ownerId);
        payload.append("~");
        payload.append(cardNo);
        payload.append("~");
        payload.append(bankCode);
    }

}
