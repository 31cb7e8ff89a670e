/*
 * Builds a card-to-card transfer, picking CARD_TRANSFER_PUBLIC or CARD_TRANSFER from
 * publicTransfer. The payload adds destination card and comma-free amount after CardRequest's
 * fields. Params add the destination owner and null CURRENCY, BALANCE and REFERENCE_NO entries
 * next to card, amount and destination.
 */
package app.request.card;

import app.util.FormatUtils;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class CardTransferRequest extends CardRequest {

    /**
     * The constructor argument replaces this false initializer.
     */
    public boolean publicTransfer = false;
    public String amount;
    public String destinationCardNo;
    public String destinationOwner;

    public CardTransferRequest(String srcCardNo, String cvv2, String expireDate, String secondPassword, String salt,
                               String amount, String destinationCardNo, String destinationOwner, boolean publicTransfer) {
        super(srcCardNo, cvv2, expireDate, secondPassword, salt);
        this.amount = amount;
        this.destinationCardNo = destinationCardNo;
        this.destinationOwner = destinationOwner;
        this.publicTransfer = publicTransfer;
    }

    @Override
    public void initParams() {
        // The choice is made when initParams runs, so changing the public field after construction
        // changes the command sent.
        commandType = publicTransfer ? CommandCode.CARD_TRANSFER_PUBLIC : CommandCode.CARD_TRANSFER;
        entity = DestinationType.CARD;
        params = new HashMap<>();
        params.put(ParamKey.CARD_NO, cardNo);
        params.put(ParamKey.AMOUNT, amount);
        params.put(ParamKey.DESTINATION_CARD_NO, destinationCardNo);
        params.put(ParamKey.DESTINATION_CARD_OWNER, destinationOwner);
        params.put(ParamKey.CURRENCY, null);
        params.put(ParamKey.BALANCE, null);
        params.put(ParamKey.REFERENCE_NO, null);
    }

    @Override
    public void buildPayload() {
        super.buildPayload();
        payload.append("~");
        // The destination card goes in as given, without the dash removal applied to the source
        // card.
        payload.append(destinationCardNo);
        payload.append("~");
        // The amount goes through FormatUtils.removeSeparator with "," before it is appended after the destination
        // card.
        payload.append(FormatUtils.removeSeparator(amount, ","));
    }
}
