/*
 * Sends a deposit number as the whole body. The caller supplies the command code, so this one
 * class serves any CommandCode passed as depositType.
 */
package app.command;

import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class DepositCommand extends Command {

    public String depositNo;

    public CommandCode depositType;

    public DepositCommand(String depositNo, CommandCode depositType) {
        super();
        this.depositNo = depositNo;
        this.depositType = depositType;
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        payload.append(depositNo);
    }

    @Override
    public void initParams() {
        // insertCommandHistory calls commandType.name(), so depositType must not be null.
        commandType = depositType;
        entity = DestinationType.OTHER;
        params = new HashMap<>();
        params.put(ParamKey.DEPOSIT_NO, depositNo);
    }
}
