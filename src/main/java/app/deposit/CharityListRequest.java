/*
 * Requests the charity list under the general entity. The request has no fields, the params map is
 * empty and the payload is empty.
 */
package app.deposit;

import android.content.Context;

import app.command.Command;
import app.database.AppDatabaseHelper;
import app.protocol.CommandCode;
import app.protocol.DestinationType;

import java.util.HashMap;

public class CharityListRequest extends Command {

    /**
     * Obtains the database helper instance for the context and calls getMobile on it.
     */
    public CharityListRequest(Context context) {
        AppDatabaseHelper databaseHelper = AppDatabaseHelper.getInstance(context);
        databaseHelper.getMobile();
    }

    @Override
    public void initParams() {
        commandType = CommandCode.CHARITY_LIST;
        entity = DestinationType.OTHER;
        params = new HashMap<>();
    }

    @Override
    public void buildPayload() {
        // The payload buffer is created but left empty, since the command needs no input.
        payload = new StringBuffer();
    }
}
