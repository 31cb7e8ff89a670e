/*
 * Sends only the card number under DE_ACTIVE_OTP and records that card number as the single
 * history parameter.
 */
package app.command;

import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class DeactivateOtpCommand extends Command {

    public String cardNo;

    public DeactivateOtpCommand(String cardNo) {
        super();
        this.cardNo = cardNo;
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        payload.append(cardNo);
    }

    @Override
    public void initParams() {
        commandType = CommandCode.DE_ACTIVE_OTP;
        entity = DestinationType.OTHER;
        params = new HashMap<>();
        // ActivateOtpCommand records no parameters, whereas this command records the card number.
        params.put(ParamKey.CARD_NO, cardNo);
    }
}
