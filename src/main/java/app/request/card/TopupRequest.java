/*
 * Builds a card top-up whose command code comes from the caller's actionType. Unlike the
 * CardRequest subclasses it writes every field itself: top-up type, amount, mobile, operator code,
 * dash-free card number, pin, CVV2, then expiry directly followed by the second password. Params
 * hold card, amount, operator, mobile and top-up type.
 */
package app.request.card;

import app.util.FormatUtils;
import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class TopupRequest extends Command {

    public String topupType;
    public String amount;
    public String mobileNo;
    public String operator;
    public String cardNo;
    public String pin;
    public String cvv2;
    public String expireDate;
    public String secondPassword;
    public CommandCode actionType;


    /**
     * cvv2, expiry and second password are kept in this class's own fields, because it extends
     * Command directly and not CardRequest.
     */
    public TopupRequest(String topupType, String amount, String mobileNo, String operator, String cardNo, String pin, String cvv2, String expireDate, String secondPassword, CommandCode actionType) {
        this.topupType = topupType;
        this.amount = amount;
        this.mobileNo = mobileNo;
        this.cardNo = cardNo;
        this.operator = operator;
        this.pin = pin;
        this.cvv2 = cvv2;
        this.expireDate = expireDate;
        this.secondPassword = secondPassword;
        this.actionType = actionType;
    }


    @Override
    public void initParams() {
        // Whatever CommandCode the caller passed becomes the command type unchanged.
        commandType = actionType;
        entity = DestinationType.CARD;
        params = new HashMap<>();
        params.put(ParamKey.CARD_NO, cardNo);
        params.put(ParamKey.AMOUNT, amount);
        params.put(ParamKey.OPERATOR, operator);
        params.put(ParamKey.MOBILE_NO, mobileNo);
        params.put(ParamKey.TOPUP_TYPE, topupType);
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        payload.append(topupType);
        payload.append("~");
        payload.append(amount);
        payload.append("~");
        payload.append(mobileNo);
        payload.append("~");
        // operator code
        if ("\u0647\u0645\u0631\u0627\u0647 \u0627\u0648\u0644".equals(operator)) {
            payload.append("919");
        } else if ("\u0627\u06cc\u0631\u0627\u0646\u0633\u0644".equals(operator)) {
            payload.append("935");
        } else if ("\u0631\u0627\u06cc\u062a\u0644".equals(operator)) {
            payload.append("920");
        }

        payload.append("~");
        // Unlike the amount, the card number is passed through FormatUtils.removeSeparator with "-".
        payload.append(FormatUtils.removeSeparator(cardNo, "-"));

        payload.append("~");
        // The pin is appended unchanged, and a null pin becomes the text "null".
        payload.append(pin);

        payload.append("~");
        payload.append(cvv2);

        payload.append("~");
        payload.append(expireDate);

        // No "~" comes before the second password, so expiry "0312" and password "pw" are sent as
        // "0312pw".
        payload.append(secondPassword);
    }
}
