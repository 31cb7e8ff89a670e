/*
 * Checks that CommandDispatcher hands each bank reply to the handling of the command that reply
 * answers, using the history the app keeps of sent commands. Both tests have the bank answer
 * requests built in the test, then pass those answers straight to dispatch, so no network or SMS
 * delivery takes part. The first test dispatches the replies in the opposite order to the one the
 * requests were built in and expects both effects. The second clears the history first and expects
 * the reply to leave nothing stored.
 */
package app.command2;

import android.app.Activity;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.lorredex.mbs.ghavamin.BankRule;
import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.NotificationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.command.FetchNotificationCommand;
import app.dialog.ActionDialog;
import app.protocol.ScoreType;
import app.database.AppDatabaseHelper;
import app.request.card.CardListRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Replies reach the task of the command their tracking id was sent with, in any order. */
@RunWith(RobolectricTestRunner.class)
public class CommandDispatcherTest {

    @Rule
    public BankRule bank = new BankRule();

    @Test
    public void routesEachReplyByItsHistoryRecordsCommand() throws Exception {
        Activity main = bank.login(false);
        AppDatabaseHelper db = AppDatabaseHelper.getInstance(main);
        // Each buildRequest runs before any dispatch, so whatever the app records for it is
        // already in place when the replies arrive.
        String cards = bank.bank.answer(bank.phone, new CardListRequest("").buildRequest(main), false);
        String notes = bank.bank.answer(bank.phone, new FetchNotificationCommand(bank.phone).buildRequest(main), false);

        // The notification reply goes first although its request was built second, so a match by
        // order alone would route it wrong.
        new CommandDispatcher(main).dispatch(notes);
        new CommandDispatcher(main).dispatch(cards);
        // Runs the main-looper work that the dispatched handling queued; the assertions below
        // depend on it.
        bank.settle();

        // Each reply has its own effect: the notification one opens NotificationActivity and
        // stores the message row; the card one stores the card and sets the GetCards flag.
        assertTrue(bank.next() instanceof NotificationActivity);
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT message FROM ghavamin_notification", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("نوروز مبارک", cursor.getString(0));
        cursor.close();
        assertEquals("6391761234567890", db.queryAllCards().get(0).getSecretValue());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("GetCards", false));
    }

    @Test
    public void aReplyComingAfterTheHistoryWasClearedIsDropped() throws Exception {
        Activity main = bank.login(true);
        String notes = bank.bank.answer(bank.phone, new FetchNotificationCommand(bank.phone).buildRequest(main), false);
        // Shows the confirm dialog with the clear_history action; pressing its positive button
        // below clears the history before the reply comes.
        ActionDialog clear = new ActionDialog(main, null, R.layout.fragment_confirm_dialog, null, "", "clear_history", ScoreType.POSITIVE_NEGATIVE);
        clear.buildView();
        clear.create().show();
        BankRule.confirmDialog();

        // The reply's command is no longer in the history, so the reply is expected to be dropped
        // and the notification table to stay empty.
        new CommandDispatcher(main).dispatch(notes);
        bank.settle();
        Cursor cursor = AppDatabaseHelper.getInstance(main).getReadableDatabase().rawQuery("SELECT message FROM ghavamin_notification", null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }
}
