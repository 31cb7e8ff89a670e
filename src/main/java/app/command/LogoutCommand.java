/*
 * Sends the stored mobile number as the body under LOGOUT. History records only a masked user
 * name.
 */
package app.command;

import android.content.Context;

import app.database.AppDatabaseHelper;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class LogoutCommand extends Command {

    public String userName;

    public LogoutCommand(Context context) {
        super();
        // userName is filled from getMobile at construction, not from a caller argument.
        this.userName = AppDatabaseHelper.getInstance(context).getMobile();
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        payload.append(userName);
    }

    @Override
    public void initParams() {
        commandType = CommandCode.LOGOUT;
        entity = DestinationType.OTHER;
        params = new HashMap<>();
        params.put(ParamKey.USER_NAME, "********");
    }
}
