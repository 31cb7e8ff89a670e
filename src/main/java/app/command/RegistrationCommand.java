/*
 * Sends the mobile number as the body under REGISTRATION and records it as the one history
 * parameter.
 */
package app.command;

import app.protocol.CodeGroup;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class RegistrationCommand extends Command {

    public String mobileNo;

    public RegistrationCommand(String mobileNo) {
        super();
        this.mobileNo = mobileNo;
    }

    @Override
    public void buildPayload() {
        // RG makes buildRequest send the plain text bytes without padding or encryption. This
        // takes effect because it is set before the encoding step.
        messageType = CodeGroup.RG;
        payload = new StringBuffer();
        payload.append(mobileNo);
    }

    @Override
    public void initParams() {
        commandType = CommandCode.REGISTRATION;
        entity = DestinationType.OTHER;
        params = new HashMap<>();
        params.put(ParamKey.MOBILE_NO, mobileNo);
    }
}
