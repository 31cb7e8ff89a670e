/*
 * Robolectric tests of the transaction history screen with its tabs, the notification list and the
 * message screen. Most steps go through BankRule, which logs in against the bank data in bank.bank
 * and returns the activities each step opens. History rows come either from a real flow (a deposit
 * balance query) or from rows inserted straight into the ghavamin_history table. The tab helper
 * switches the pager and reads the row titles from that page's fragment.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.lorredex.mbs.ghavamin.BankRule;
import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.MainActivity;
import com.lorredex.mbs.ghavamin.activity.MessageResponseActivity;
import com.lorredex.mbs.ghavamin.activity.NotificationActivity;
import com.lorredex.mbs.ghavamin.activity.history.HistoryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabaseHelper;

/** The transaction history and its tabs, the bank's notifications and the message screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own BankRule, and its
     * bank data can be changed before login.
     */
    @Rule
    public BankRule bank = new BankRule();

    /** The titles of the rows on one tab of the history. */
    static List<String> tab(HistoryActivity history, int page) {
        history.pager.setCurrentItem(page);
        // Idling the main looper runs the work queued by the page switch, so the page's fragment
        // and rows exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag has the form that FragmentPagerAdapter gives its pages, android:switcher:<pager
        // id>:<position>, so it finds the fragment of exactly this page.
        ViewGroup content = history.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView().findViewById(R.id.content);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            titles.add(BankRule.text(content.getChildAt(i).findViewById(R.id.title)));
        }
        return titles;
    }

    @Test
    public void historyReopensAReceipt() throws Exception {
        Activity main = bank.login(true);
        BankRule.tap(main, R.string.menu_deposit);
        // Runs one deposit balance query so that the history has an entry to reopen; the receipt's
        // balance is kept to compare with the reopened copy.
        bank.chooseRow(bank.next(), R.string.title_activity_deposit_balance, "201500000001234");
        Activity receipt = bank.reply();
        String balance = BankRule.text(receipt, R.id.balance);

        BankRule.tap(main, R.string.menu_report);
        HistoryActivity history = bank.next();
        // Page 1 is the deposit tab, and it must list only the one query just made.
        assertEquals(main.getString(R.string.title_trx_history_deposit), history.adapter.getPageTitle(1));
        assertEquals(List.of(main.getString(R.string.title_activity_deposit_balance)), tab(history, 1));
        // Clicking the history header reopens the stored receipt: it must be the same activity
        // class, show the same balance and carry sourceHistory=true.
        history.findViewById(R.id.historyHeader).performClick();
        Activity reopened = bank.next();
        assertEquals(receipt.getClass(), reopened.getClass());
        assertEquals(balance, BankRule.text(reopened, R.id.balance));
        assertTrue(reopened.getIntent().getBooleanExtra("sourceHistory", false));
    }

    @Test
    public void theTabsFilterByCommand() throws Exception {
        SQLiteDatabase db = AppDatabaseHelper.getInstance(BankRule.app()).getWritableDatabase();
        // One row for each tab's command, plus LOGIN and FETCH_BRANCHES, which both have entity
        // OTHER; the page 5 check expects only the login title, so the FETCH_BRANCHES row must not
        // be listed.
        String[][] rows = {{"CARD_BALANCE", "CARD"}, {"DEPOSIT_TRANSFER", "DEPOSIT"}, {"CARD_PAY_BILL", "BILL"},
                {"CARD_TOPUP", "TOPUP"}, {"CHEQUE_RQUEST", "CHEQUE"}, {"LOGIN", "OTHER"}, {"FETCH_BRANCHES", "OTHER"}};
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("commandType", row[0]);
            values.put("entity", row[1]);
            values.put("status", "1");
            values.put("date", "2024/03/20 09:00:00");
            db.insert("ghavamin_history", null, values);
        }
        // Built without logging in, so the screen shows only the rows inserted above.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        int[] titles = {R.string.title_activity_card_balance, R.string.title_activity_deposit_transfer,
                R.string.title_activity_card_pay_bill, R.string.title_activity_topup, R.string.title_activity_cheque_request,
                R.string.title_activity_login};
        // Pages 0 to 5 are card, deposit, bill, top-up, cheque and other; each must show exactly
        // the one title for its command.
        for (int page = 0; page < 6; page++) {
            assertEquals(List.of(history.getString(titles[page])), tab(history, page));
        }
    }

    @Test
    public void notificationsFetchedListedAndRead() throws Exception {
        Activity main = bank.login(true);
        // After login the default preferences must hold a notification count of 1, matching the
        // single notification in the seed data.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(main).getInt("notificationCount", 0));
        BankRule.tap(main, R.string.title_activity_notification_generator);
        NotificationActivity notes = bank.reply();
        ListView list = notes.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(BankRule.find(list, "نوروز مبارک") != null);
        // Opening the list must mark every fetched notification as read, leaving an unread count
        // of 0.
        assertEquals(0, AppDatabaseHelper.getInstance(main).countUnreadNotifications());
    }

    @Test
    public void aNotificationWithAnUnreadableDateIsStillKept() throws Exception {
        ((ArrayNode) bank.bank.data.path("customers").get(0).path("notifications")).addObject().put("date", "").put("text", "سلام");
        // The notification added to the first customer has an empty date; it must still be listed
        // next to the seeded one, two rows in all.
        Activity main = bank.login(true);
        BankRule.tap(main, R.string.title_activity_notification_generator);
        NotificationActivity notes = bank.reply();
        assertEquals(2, ((ListView) notes.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void theMessageScreen() throws Exception {
        // The screen is built straight from its extras (title, result text and accountNo), with no
        // login.
        Activity message = Robolectric.buildActivity(MessageResponseActivity.class, new Intent()
                .putExtra("title", "پیام بانک").putExtra("result", "درخواست ثبت شد").putExtra("accountNo", "6391761234567890"))
                .setup().get();
        // A 16-digit number is shown in groups of four joined by dashes: 6391761234567890 becomes
        // 6391-7612-3456-7890.
        assertEquals("6391-7612-3456-7890", BankRule.text(message, R.id.account_no));
        assertTrue(BankRule.find(message.findViewById(R.id.contentTable), "درخواست ثبت شد") != null);
        assertEquals("پیام بانک", message.getTitle().toString());
        // The back button must start MainActivity, which shows up as the next started activity.
        message.findViewById(R.id.backButton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(message).getNextStartedActivity().getComponent().getClassName());
    }
}
