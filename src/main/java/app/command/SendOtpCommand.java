/*
 * Sends four tilde-joined fields under SEND_OTP: the card number with "-" separators removed, the
 * duration, the amount with "," removed, and the mobile number without dashes. A single space is
 * sent when the amount or mobile number is null.
 */
package app.command;

import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;
import app.util.FormatUtils;

import java.util.HashMap;

public class SendOtpCommand extends Command {

    public String cardNo;

    public int duration;

    public String mobileNo;

    public String amount;

    public SendOtpCommand(String cardNo, String amount, int duration, String mobileNo) {
        super();
        this.cardNo = cardNo;
        this.amount = amount;
        this.duration = duration;
        this.mobileNo = mobileNo;
    }

    /**
     * This form leaves amount null, so a space takes its place in the body and history records a
     * null amount.
     */
    public SendOtpCommand(String cardNo, int duration, String mobileNo) {
        super();
        this.cardNo = cardNo;
        this.duration = duration;
        this.mobileNo = mobileNo;
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        payload.append(FormatUtils.removeSeparator(cardNo,"-"));
        payload.append("~");
        payload.append(duration);
        // With duration 120 and a null amount and mobile number, the body is the card number, then
        // "~120~ ~ ".
        if (amount != null) {
            payload.append("~");
            payload.append(FormatUtils.removeSeparator(amount,","));
        } else {
            payload.append("~");
            payload.append(" ");
        }
        payload.append("~");
        if (mobileNo == null) {
            payload.append(" ");
        } else if (mobileNo.contains("-")) {
            // In a regex, "-" outside a character class is literal, so every dash is removed.
            payload.append(mobileNo.replaceAll("-", ""));
        } else {
            payload.append(mobileNo);
        }

        payload.toString();
    }

    @Override
    public void initParams() {
        commandType = CommandCode.SEND_OTP;
        entity = DestinationType.OTHER;
        params = new HashMap<>();
        params.put(ParamKey.CARD_NO, cardNo);
        params.put(ParamKey.AMOUNT, amount);
    }
}
