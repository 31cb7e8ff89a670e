/*
 * Sends a password change under CHANGE_PASSWORD_WITH_USERNAME, with the old password, the new
 * password and the user name in one tilde-separated body.
 */
package app.command;

import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class ChangePasswordCommand extends Command {

    public String oldUserName;
    public String oldPassword;
    public String newPassword;

    public ChangePasswordCommand(String oldUserName, String oldPassword, String newPassword) {
        super();
        this.oldUserName = oldUserName;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        // The body order differs from the constructor's argument order: arguments ("u", "a", "b")
        // produce "a~b~u".
        payload.append(oldPassword);
        payload.append("~");
        payload.append(newPassword);
        payload.append("~");
        payload.append(oldUserName);
    }

    @Override
    public void initParams() {
        commandType = CommandCode.CHANGE_PASSWORD_WITH_USERNAME;
        entity = DestinationType.OTHER;
        params = new HashMap<>();
        // History gets masked placeholders for both passwords, never the real values.
        params.put(ParamKey.OLD_PASSWORD, "********");
        params.put(ParamKey.NEW_PASSWORD, "********");
    }
}
