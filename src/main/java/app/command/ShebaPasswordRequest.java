/*
 * Builds a VERIFY_SHEBA_WITH_PASSWORD command for DestinationType.OTHER from six strings held in
 * public fields. initParams puts all six under their ParamKey entries. buildPayload sends only the
 * destination Sheba code, the payment code and, when present, the password, joined by "~".
 */
package app.command;

import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class ShebaPasswordRequest extends Command {

    public String depositNo;
    public String destinationShebaCode;
    public String amount;
    public String paymentCode;
    public String password;
    public String description;

    public ShebaPasswordRequest(String depositNo, String destinationShebaCode, String amount,
                                String paymentCode, String password, String description) {
        this.depositNo = depositNo;
        this.destinationShebaCode = destinationShebaCode;
        this.amount = amount;
        this.paymentCode = paymentCode;
        this.password = password;
        this.description = description;
    }

    @Override
    public void initParams() {
        commandType = CommandCode.VERIFY_SHEBA_WITH_PASSWORD;
        entity = DestinationType.OTHER;
        params = new HashMap<>();
        params.put(ParamKey.DEPOSIT_NO, depositNo);
        params.put(ParamKey.DESTINATION_SHEBA_CODE, destinationShebaCode);
        params.put(ParamKey.AMOUNT, amount);
        params.put(ParamKey.PAYMENT_CODE, paymentCode);
        params.put(ParamKey.PASSWORD, password);
        params.put(ParamKey.DESCRIPTION, description);
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        // A null destinationShebaCode or paymentCode is appended by StringBuffer as the text
        // "null" rather than skipped.
        payload.append(destinationShebaCode);
        payload.append("~");
        payload.append(paymentCode);

        // With a null password the payload ends after the payment code, giving "S~P" instead of
        // "S~P~W". The separator is added inside the branch, so no trailing "~" is left.
        if (password != null) {
            payload.append("~");
            payload.append(password);
        }
    }
}
