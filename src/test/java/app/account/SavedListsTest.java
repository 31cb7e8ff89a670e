/*
 * Adds, edits and removes saved deposit accounts, destination cards and Sheba codes through the
 * settings screens, and checks each change both on the list and in the records read back through
 * AppDatabaseHelper. add() walks from the settings screen to a list, presses its add button and
 * submits the form, then returns that form. editAndRemove() takes the list reopened after a
 * successful save, so it only works straight after such an add(). Each screen a step opens is
 * taken with bank.next() in the order it opens, which is why a reopened list is taken even where
 * it goes unused.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorredex.mbs.ghavamin.BankRule;
import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.account.AccountListActivity;
import com.lorredex.mbs.ghavamin.activity.account.FamilarCardListActivity;
import com.lorredex.mbs.ghavamin.activity.account.FamilarCardManagementActivity;
import com.lorredex.mbs.ghavamin.activity.setting.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.action.LoginTask;
import app.bank.model.CardRecord;
import app.database.AppDatabaseHelper;
import app.deposit2.DepositList;
import app.protocol.DestinationType;

/** The saved deposit accounts, destination cards and sheba codes, kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class SavedListsTest {

    @Rule
    public BankRule bank = new BankRule();

    /**
     * Reads the store rather than the screen, so an assertion on it shows the change was kept, not
     * merely drawn.
     */
    static List<CardRecord> saved(DestinationType type) {
        return AppDatabaseHelper.getInstance(BankRule.app()).queryAccountsByEntity(type);
    }

    /** Opens a list from the settings screen, taps its add button and submits the form filled in. */
    Activity add(int setting, int addButton, int[] fields, String... values) throws Exception {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // setting is the string resource of the settings row to tap. The list it opens is where
        // addButton is looked up, and the form that button opens receives the typed values.
        BankRule.tap(settings, setting);
        bank.next().findViewById(addButton).performClick();
        Activity form = bank.next();
        // fields and values are paired by index, so values needs at least fields.length entries or
        // the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i++) {
            BankRule.type(form, fields[i], values[i]);
        }
        BankRule.tap(form, R.string.acc_btn_save);
        // The form is returned whether or not the save was accepted, so a test can resolve the
        // expected dialog text with getString on it.
        return form;
    }

    /** On the list the form reopened: opens the first row, edits its detail, then removes it. */
    void editAndRemove(String title, String detail, DestinationType type) throws Exception {
        ListView rows = bank.next().findViewById(R.id.swipe_list_view);
        View row = rows.getChildAt(0);
        // The title is the list's display form of the entry: a card saved as 6037991234567893 is
        // titled 6037-9912-3456-7893.
        assertEquals(title, BankRule.text(row.findViewById(R.id.title)));
        Steps.tap(rows, row.findViewById(R.id.title));
        // Tapping the title must have slid the row's front view left, to a negative translationX,
        // before the edit, done and remove buttons are pressed.
        assertTrue(row.findViewById(R.id.swipelist_frontview).getTranslationX() < 0);
        row.findViewById(R.id.edit).performClick();
        ((TextView) row.findViewById(R.id.detail)).setText(detail);
        row.findViewById(R.id.done).performClick();
        // Whatever the type, the edited detail is expected in the first stored record's
        // holderName.
        assertEquals(detail, saved(type).get(0).holderName);
        row.findViewById(R.id.remove).performClick();
        assertTrue(saved(type).isEmpty());
        // Both the store and the adapter must be empty afterwards, so hiding the row without
        // deleting the record, or the reverse, fails here.
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void depositAccounts() throws Exception {
        // The account number has fifteen digits, the length the save accepts; a later test shows
        // fourteen being refused.
        add(R.string.acc_set_accounts, R.id.action_button, new int[]{R.id.accountNo, R.id.accountOwner}, "201500000009999", "مریم");
        editAndRemove("201500000009999", "مریم احمدی", DestinationType.DEPOSIT);
    }

    @Test
    public void destinationCards() throws Exception {
        add(R.string.acc_set_familiar_cards, R.id.add, new int[]{R.id.cardNo, R.id.cardOwner}, "6037991234567893", "رضا");
        // The number is stored without dashes, although the list shows it grouped by four.
        assertEquals("6037991234567893", saved(DestinationType.CARD).get(0).cardNumber);
        editAndRemove("6037-9912-3456-7893", "رضا کریمی", DestinationType.CARD);
    }

    @Test
    public void deletingAllDestinationCardsEmptiesTheirList() throws Exception {
        // The screen that follows the save is the card management screen. deleteAllCard is called
        // on it directly with a null View, and afterwards no CARD record may remain.
        add(R.string.acc_set_familiar_cards, R.id.add, new int[]{R.id.cardNo, R.id.cardOwner}, "6037991234567893", "رضا");
        ((FamilarCardManagementActivity) bank.next()).deleteAllCard(null);
        assertTrue(saved(DestinationType.CARD).isEmpty());
    }

    @Test
    public void shebaCodes() throws Exception {
        add(R.string.acc_set_sheba, R.id.action_button, new int[]{R.id.shebaCode, R.id.depositOwnerName, R.id.depositOwnerLastName},
                "120170000000123456789012", "رضا", "کریمی");
        // The last name is stored in the record's currencyCode field, which is where this checks
        // for it.
        assertEquals("کریمی", saved(DestinationType.SHEBA).get(0).currencyCode);
        editAndRemove("120170000000123456789012", "علی", DestinationType.SHEBA);
    }

    @Test
    public void aSavedAccountIsAddedOnceAndNeedsFifteenDigits() throws Exception {
        int[] fields = {R.id.accountNo, R.id.accountOwner};
        add(R.string.acc_set_accounts, R.id.action_button, fields, "201500000009999", "مریم");
        // Saving the same number a second time brings up the already-added message instead of a
        // second record.
        Activity again = add(R.string.acc_set_accounts, R.id.action_button, fields, "201500000009999", "مریم");
        assertEquals(again.getString(R.string.msg_account_n0_already_added), BankRule.dialogMessage());
        // Fourteen digits, one short, is refused with the invalid deposit message, and the count
        // below shows only the first save was kept.
        Activity shorter = add(R.string.acc_set_accounts, R.id.action_button, fields, "20150000000999", "مریم");
        assertEquals(shorter.getString(R.string.msg_invalid_deposit_no), BankRule.dialogMessage());
        assertEquals(1, saved(DestinationType.DEPOSIT).size());
    }

    @Test
    public void theShebaCheck() throws Exception {
        int[] fields = {R.id.shebaCode, R.id.depositOwnerName, R.id.depositOwnerLastName};
        // Each value is refused: the first carries an IR prefix, the second has 23 digits instead
        // of 24, and the third has 23 digits and a trailing letter.
        for (String wrong : new String[]{"IR120170000000123456789012", "12017000000012345678901", "12017000000012345678901a"}) {
            Activity form = add(R.string.acc_set_sheba, R.id.action_button, fields, wrong, "رضا", "کریمی");
            assertEquals(form.getString(R.string.msg_invalid_data_sheba), BankRule.dialogMessage());
        }
        assertTrue(saved(DestinationType.SHEBA).isEmpty());
    }

    /** Types a search and waits for the list to show that many rows; a shorter query widens it again. */
    static void search(Activity list, ListView rows, String query, int count) throws InterruptedException {
        BankRule.type(list, R.id.edtSearch, query);
        // Polls instead of checking once, because the count only matches after the list's filter
        // has run.
        Steps.await(() -> rows.getAdapter().getCount() == count);
    }

    @Test
    public void pickingASavedCardOrAccount() throws Exception {
        add(R.string.acc_set_familiar_cards, R.id.add, new int[]{R.id.cardNo, R.id.cardOwner}, "6037991234567893", "رضا");
        bank.next(); // the list the form reopened
        add(R.string.acc_set_accounts, R.id.action_button, new int[]{R.id.accountNo, R.id.accountOwner}, "201500000009999", "مریم");

        Activity cards = Robolectric.buildActivity(FamilarCardListActivity.class).setup().get();
        ListView rows = cards.findViewById(R.id.account_list);
        // 78939 does not occur in 6037991234567893, so no row remains. Cutting it to 7893, which
        // ends the number, widens the filter and brings the one card back.
        search(cards, rows, "78939", 0);
        search(cards, rows, "7893", 1);
        // Robolectric's populateItems lays out the rows so that getChildAt(0) returns a view to
        // click.
        shadowOf(rows).populateItems();
        rows.getChildAt(0).findViewById(R.id.row_layout).performClick();
        // Picking a row finishes the list with a result intent whose cardNo extra holds the number
        // in its dashed display form.
        assertEquals("6037-9912-3456-7893", shadowOf(cards).getResultIntent().getStringExtra("cardNo"));

        // Assigned before the account list is built, so the value is already in place while
        // setup() runs.
        LoginTask.loginResponse = new DepositList(new String[]{"0", "0100123456", "J", "A", "A", "A"});
        Activity accounts = Robolectric.buildActivity(AccountListActivity.class, new Intent()).setup().get();
        rows = accounts.findViewById(R.id.account_list);
        // Four rows show before any search. 20151 matches none of them, and 2015 leaves only the
        // account saved above.
        assertEquals(4, rows.getAdapter().getCount());
        search(accounts, rows, "20151", 0);
        search(accounts, rows, "2015", 1);
        shadowOf(rows).populateItems();
        rows.getChildAt(0).findViewById(R.id.row_layout).performClick();
        // Unlike the card number, the account number comes back exactly as it was typed.
        assertEquals("201500000009999", shadowOf(accounts).getResultIntent().getStringExtra("accountNo"));
    }
}
