/*
 * Builds a CARD_UN_ASSIGN command whose payload joins card number, owner id, the mobile number
 * read from AppDatabaseHelper and a second mobile number with "~". The Context is held so
 * buildPayload can get the database helper; params contain only the card number.
 */
package app.request.card;

import android.content.Context;

import app.command.Command;
import app.database.AppDatabaseHelper;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class CardUnassignRequest extends Command {

    public Context context;
    public String cardNo;
    public String ownerId;
    public String mobileNo;

    /**
     * The ownerCode argument is stored as ownerId.
     */
    public CardUnassignRequest(Context context, String cardNo, String ownerCode, String mobileNo) {
        this.context = context;
        this.cardNo = cardNo;
        this.ownerId = ownerCode;
        this.mobileNo = mobileNo;
    }

    @Override
    public void initParams() {
        commandType = CommandCode.CARD_UN_ASSIGN;
        entity = DestinationType.CARD;
        params = new HashMap<>();
        params.put(ParamKey.CARD_NO, cardNo);
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        // The helper is fetched on each build, so the current stored mobile number is used.
        AppDatabaseHelper databaseHelper = AppDatabaseHelper.getInstance(context);

        payload.append(cardNo);
        payload.append("~");
        payload.append(ownerId);
        payload.append("~");
        // A "0" is put in front of the stored number, turning "9120000000" into "09120000000".
        payload.append("0".concat(databaseHelper.getMobile()));
        payload.append("~");
        payload.append(mobileNo);
    }

}
