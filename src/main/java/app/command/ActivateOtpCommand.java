/*
 * Builds the request that activates a one-time password for a card under ACTIVE_OTP: the card
 * number and the code, joined by a tilde.
 */
package app.command;

import app.protocol.CommandCode;
import app.protocol.DestinationType;

import java.util.HashMap;

public class ActivateOtpCommand extends Command {

    public String cardNo;

    public String otp;

    public ActivateOtpCommand(String cardNo, String otp) {
        super();
        this.cardNo = cardNo;
        this.otp = otp;
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        payload.append(cardNo);
        payload.append("~");
        payload.append(otp);
    }

    @Override
    public void initParams() {
        commandType = CommandCode.ACTIVE_OTP;
        entity = DestinationType.OTHER;
        // Left empty, so the history row that Command writes for this request has no parameter
        // records.
        params = new HashMap<>();

    }
}
