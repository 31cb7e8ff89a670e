/*
 * Sends the notification id as the whole body under FETCH_NOTIFICATION and keeps no history
 * parameters.
 */
package app.command;

import app.protocol.CommandCode;
import app.protocol.DestinationType;

import java.util.HashMap;

public class FetchNotificationCommand extends Command {

    public String notificationId;

    public FetchNotificationCommand(String notificationId) {
        super();
        this.notificationId = notificationId;
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        // A null id is written as the text "null", because StringBuffer.append(String) does that
        // for null.
        payload.append(notificationId);
    }

    @Override
    public void initParams() {
        commandType = CommandCode.FETCH_NOTIFICATION;
        entity = DestinationType.OTHER;
        params = new HashMap<>();
    }
}
