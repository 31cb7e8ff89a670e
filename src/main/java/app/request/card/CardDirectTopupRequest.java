/*
 * Builds a direct top-up confirmation for a card, choosing between the public and the regular
 * confirm command codes. The payload is a fixed run of "~"-separated fields: session id,
 * comma-free amount, mobile number, operator code, dash-free card number and three constant
 * trailing fields. Params repeat card, amount, operator, mobile and top-up type.
 */
package app.request.card;

import app.util.FormatUtils;
import app.command.Command;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class CardDirectTopupRequest extends Command {

    public String sessionId;
    public String topupType;
    public String amount;
    public String mobileNo;
    public String operator;
    public String cardNo;
    /**
     * initParams picks CARD_PUBLIC_DIRECT_TOPUP_CONFIRM when this is true and
     * CARD_DIRECT_TOPUP_CONFIRM otherwise.
     */
    public boolean publicTopup;

    public CardDirectTopupRequest(String sessionId, String topupType, String amount, String mobileNo, String operator,
                                  String cardNo, boolean publicTopup) {
        this.sessionId = sessionId;
        this.topupType = topupType;
        this.amount = amount;
        this.mobileNo = mobileNo;
        this.operator = operator;
        this.cardNo = cardNo;
        this.publicTopup = publicTopup;
    }


    @Override
    public void initParams() {
        commandType = publicTopup ? CommandCode.CARD_PUBLIC_DIRECT_TOPUP_CONFIRM :
                CommandCode.CARD_DIRECT_TOPUP_CONFIRM;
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
        // topupType is not written to the payload; it travels only in params.
        payload = new StringBuffer();
        payload.append(sessionId);
        payload.append("~");
        // The amount goes through FormatUtils.removeSeparator with ",", while the card number further on uses "-".
        payload.append(FormatUtils.removeSeparator(amount, ","));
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
        payload.append(FormatUtils.removeSeparator(cardNo, "-"));


        // The last three fields are the constants "000", "00000" and "0001", the same on every
        // request.
        payload.append("~");
        payload.append("000");
        payload.append("~");
        payload.append("00000");
        payload.append("~");
        payload.append("0001");
    }
}
