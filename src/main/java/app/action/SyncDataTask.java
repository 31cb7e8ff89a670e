/*
 * Merges the user's destination lists from a sync reply into the local database. On success
 * args[0] is parsed as a DestinationList, and the account, card and sheba destinations are all
 * written with insertAccount. The user's own cards are inserted only when their secret value is
 * not already stored, and the sync preference is then set true. On failure only a dialog message
 * is chosen.
 */
package app.action;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;

import java.util.List;

import app.bank.model.CardRecord;
import app.bank.model.EncryptedRecord;
import app.bank.model.HistoryRecord;
import app.database.AppDatabaseHelper;
import app.protocol.DestinationList;

public class SyncDataTask extends ResponseParseTask {

    public SyncDataTask(Activity activity, String command, HistoryRecord history) {
        super(activity, command, history);

        switch (status) {
            case "1": // SUCCESS
                DestinationList dests = new DestinationList(args[0]);
                AppDatabaseHelper db = AppDatabaseHelper.getInstance(activity);

                if (dests.accountDestinations != null && dests.accountDestinations.size() != 0) {
                    for (CardRecord record : dests.accountDestinations) {
                        db.insertAccount(record);
                    }
                }
                if (dests.cardDestinations != null && dests.cardDestinations.size() != 0) {
                    for (CardRecord record : dests.cardDestinations) {
                        db.insertAccount(record);
                    }
                }
                if (dests.shebaDestinations != null && dests.shebaDestinations.size() != 0) {
                    for (CardRecord record : dests.shebaDestinations) {
                        db.insertAccount(record);
                    }
                }
                if (dests.myCards != null && dests.myCards.size() != 0) {
                    // The stored list is read once before the loop, so each incoming card is
                    // compared only with cards stored before this sync, not with ones inserted
                    // earlier in the same loop.
                    List<EncryptedRecord> list = db.queryAllCards();
                    boolean isNew = true;
                    for (EncryptedRecord rec : dests.myCards) {
                        // The flag is reset for each card, and a single match anywhere in the
                        // stored list marks the card as known. Example: stored A and B, incoming A
                        // and C, so only C is inserted.
                        isNew = true;
                        for (int r = 0; r < list.size(); r++) {
                            if (rec.getSecretValue().equals(list.get(r).getSecretValue())) {
                                isNew = false;
                            }
                        }
                        if (isNew) {
                            db.insertCard(rec);
                        }
                    }
                }

                // This is reached only on status "1" and only after all inserts, so the flag stays
                // unset when the reply reports failure.
                preferences.edit().putBoolean("sync", true).apply();
                break;


            case "0": // FAIL
                dialogTitle = activity.getString(R.string.msg_sync_data);
                if (!resolveErrorMessage()) {
                    switch (errorCode) {
                        default:
                            dialogMessage = activity.getString(R.string.msg_response_fail);
                    }
                }
                break;

            default:
                break;
        }

        saveResult();
        showResult();

    }

}
