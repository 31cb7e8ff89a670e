/*
 * Sends an empty body under SYNC_DATA, so the plain text is the version, the counter and the
 * command code followed by a tilde. History gets no parameters.
 */
package app.command;

import app.protocol.CommandCode;
import app.protocol.DestinationType;

import java.util.HashMap;

public class SyncDataCommand extends Command {

    public SyncDataCommand(String response) {
        super();
    }

    @Override
    public void buildPayload() {
        // An empty buffer is still required, because buildRequest calls payload.toString().
        payload = new StringBuffer();
    }

    @Override
    public void initParams() {
        commandType = CommandCode.SYNC_DATA;
        entity = DestinationType.OTHER;
        params = new HashMap<>();
    }
}
