/*
 * Sends the user name, the password and a client tag, joined by tildes. Only a masked user name
 * goes to history.
 */
package app.command;

import android.os.Build;

import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class LoginCommand extends Command {

    public String userName;

    public String password;

    public LoginCommand(String userName, String password) {
        super();
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        payload.append(userName);
        payload.append("~");
        payload.append(password);
        payload.append("~");
        // The tag is "A", the SDK level, then "0", so level 33 gives "A330".
        payload.append("A" + Build.VERSION.SDK_INT + "" + "0");
    }

    @Override
    public void initParams() {
        commandType = CommandCode.LOGIN;
        entity = DestinationType.OTHER;
        params = new HashMap<>();
        params.put(ParamKey.USER_NAME, "********");
    }


}
