/*
 * Sends the client info text as the body under SAVE_CLIENT_INFO. The user name never goes into the
 * body; it is stored only in history under ParamKey.LOGIN.
 */
package app.command;

import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class SaveClientInfoCommand extends Command {

    public String clientInfo;

    public String userName;

    public SaveClientInfoCommand(String clientInfo, String userName) {
        super();
        this.clientInfo = clientInfo;
        this.userName = userName;
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        payload.append(clientInfo);
    }

    @Override
    public void initParams() {
        commandType = CommandCode.SAVE_CLIENT_INFO;
        entity = DestinationType.OTHER;
        params = new HashMap<>();
        params.put(ParamKey.LOGIN,userName);
    }
}
