/*
 * Sends one value as the whole body under FETCH_BRANCHES and records no history parameters.
 */
package app.command;

import app.protocol.CommandCode;
import app.protocol.DestinationType;

import java.util.HashMap;

public class FetchBranchesCommand extends Command {

    public String branchCode;

    /**
     * The argument named cardNo is stored as branchCode and sent unchanged.
     */
    public FetchBranchesCommand(String cardNo) {
        super();
        this.branchCode = cardNo;
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        payload.append(branchCode);
    }

    @Override
    public void initParams() {
        commandType = CommandCode.FETCH_BRANCHES;
        entity = DestinationType.OTHER;
        params = new HashMap<>();
    }
}
