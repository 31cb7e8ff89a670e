/*
 * Sends the card number alone under REGISTER_OTP and records it as the single history parameter.
 * It matches DeactivateOtpCommand except for the command code.
 */
package app.command;

import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class RegisterOtpCommand extends Command {

    public String cardNo;

    public RegisterOtpCommand(String cardNo) {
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
        commandType = CommandCode.REGISTER_OTP;
        entity = DestinationType.OTHER;
        params = new HashMap<>();
        params.put(ParamKey.CARD_NO, cardNo);
    }

}
