package app.util;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.bank.model.CardRecord;
import app.bank.model.EncryptedRecord;
import app.command.SaveClientInfoCommand;
import app.database.AppDatabaseHelper;
import app.protocol.DestinationType;
import app.ui.handlers.BaseActivity;

/**
 * Saves the user's lists kept on this phone (own cards and the saved card, sheba and deposit
 * destinations) at the bank, in the JSON form that SyncDataTask reads back through
 * DestinationList. login is "true" when sent after a login (done silently) and "false" when the
 * user asked for it (SaveClientInfoTask then shows the result).
 */
public class UserSyncHelper {

    public Activity activity;

    public UserSyncHelper(Activity activity) {
        this.activity = activity;
    }

    public void sync(String login) {
        AppDatabaseHelper db = AppDatabaseHelper.getInstance(activity);
        // The key names, spaces included, are the ones read back, so renaming any of them breaks
        // the round trip.
        JSONObject lists = new JSONObject();
        try {
            lists.put("destination cards", destinations(db, DestinationType.CARD));
            JSONArray sheba = new JSONArray();
            for (CardRecord record : db.queryAccountsByEntity(DestinationType.SHEBA)) {
                sheba.put(new JSONObject().put("id", record.cardNumber).put("fname", record.holderName)
                        .put("lname", record.currencyCode));
            }
            lists.put("destination sheba", sheba);
            JSONArray myCards = new JSONArray();
            for (EncryptedRecord card : db.queryAllCards()) {
                myCards.put(new JSONObject().put("id", card.getSecretValue()).put("title", card.label));
            }
            lists.put("my cards", myCards);
            lists.put("destination accounts", destinations(db, DestinationType.DEPOSIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // login is passed on as text, "true" or "false".
        String command = new SaveClientInfoCommand(lists.toString(), login).buildRequest(activity);
        ((BaseActivity) activity).sendRequest(command, activity);
    }

    /**
     * A JSONException passes up to sync's catch.
     */
    private static JSONArray destinations(AppDatabaseHelper db, DestinationType type) throws JSONException {
        JSONArray array = new JSONArray();
        for (CardRecord record : db.queryAccountsByEntity(type)) {
            array.put(new JSONObject().put("id", record.cardNumber).put("title", record.holderName));
        }
        return array;
    }
}
