/*
 * Builds a CARD_ASSIGN command whose payload joins the card number, owner id, the mobile number
 * read from AppDatabaseHelper and a second mobile number with "~". The Android Context is kept so
 * buildPayload can reach AppDatabaseHelper; params hold only the card number.
 */
package app.request.card;

import android.content.Context;

import app.command.Command;
import app.database.AppDatabaseHelper;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class CardAssignRequest extends Command {

    public Context context;
    public String cardNo;
    public String ownerId;
    public String mobileNo;

    /**
     * The ownerCode argument is stored as ownerId.
     */
    public CardAssignRequest(Context context, String cardNo, String ownerCode, String mobileNo) {
        this.context = context;
        this.cardNo = cardNo;
        this.ownerId = ownerCode;
        this.mobileNo = mobileNo;
    }

    @Override
    public void initParams() {
        commandType = CommandCode.CARD_ASSIGN;
        entity = DestinationType.CARD;
        params = new HashMap<>();
        params.put(ParamKey.CARD_NO, cardNo);
    }

    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        // The lookup runs on every buildPayload call, so the payload carries the mobile number
        // stored at that moment.
        AppDatabaseHelper databaseHelper = AppDatabaseHelper.getInstance(context);

        payload.append(cardNo);
        payload.append("~");
        payload.append(ownerId);
        payload.append("~");
        // A leading "0" is prepended to the stored number, so "9120000000" is sent as
        // "09120000000".
        payload.append("0".concat(databaseHelper.getMobile()));
        payload.append("~");
        payload.append(mobileNo);
    }

}
