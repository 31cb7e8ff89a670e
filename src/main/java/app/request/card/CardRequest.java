/*
 * Base for card commands that identify the card by number, CVV2, expiry, and a second password
 * with salt. Subclasses set their command in initParams, call this buildPayload first, then append
 * their own "~"-prefixed fields.
 */
package app.request.card;

import app.util.FormatUtils;
import app.command.Command;

public abstract class CardRequest extends Command {

    public String cardNo;
    public String cvv2;
    public String expireDate;
    public String secondPassword;
    public String salt;

    public CardRequest(String cardNo, String cvv2, String expireDate, String secondPassword, String salt) {
        this.cardNo = cardNo;
        this.cvv2 = cvv2;
        this.expireDate = expireDate;
        this.secondPassword = secondPassword;
        this.salt = salt;
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        // Dashes are removed, so "1234-5678" becomes "12345678".
        payload.append(FormatUtils.removeSeparator(cardNo, "-"));
        payload.append("~");
        payload.append(cvv2);
        payload.append("~");
        payload.append(expireDate);
        payload.append("~");
        // No separator comes between second password and salt, so "pw" and "s1" form the single
        // field "pws1".
        payload.append(secondPassword);
        payload.append(salt);
    }
}
