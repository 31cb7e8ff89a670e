/*
 * Robolectric tests of the settings screen and the lists it opens: own cards, preferred deposits,
 * the internet channel switch, data sync, clearing history, disabling the app and the fingerprint
 * switch. Each test logs in through BankRule, acts on the views, then checks where the change must
 * land: the bank data in bank.bank, the AppDatabaseHelper tables, or the default
 * SharedPreferences. The db helper returns the app's shared helper instance, so the checks read
 * the same database the screens write.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lorredex.mbs.ghavamin.BankRule;
import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowInstrumentation;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.Security;

import standin.DeviceKeyStore;

import app.database.AppDatabaseHelper;

/** The settings screen and the lists it leads to that the bank takes part in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public BankRule bank = new BankRule();

    static AppDatabaseHelper db() {
        return AppDatabaseHelper.getInstance(BankRule.app());
    }

    @Test
    public void ownCardsRefreshRelabelRemove() throws Exception {
        Activity settings = bank.loginAndOpen(R.string.menu_setting);
        // The card is added to the bank's data only after login, so the list opens with the two
        // stored cards, and only the refresh button pulls in the third.
        bank.bank.customer(bank.phone).withArray("cards").addObject().put("number", "6391760000001111").put("title", "new");
        BankRule.tap(settings, R.string.acc_set_cards);
        Activity cards = bank.next();
        ListView rows = cards.findViewById(R.id.swipe_list_view);
        assertEquals(2, rows.getAdapter().getCount());
        cards.findViewById(R.id.action_button).performClick();
        // Lets the refresh request and its reply finish before the rows are counted.
        bank.settle();
        assertEquals(3, rows.getAdapter().getCount());
        // The refreshed card must be saved to the cards table as well as shown in the list.
        assertEquals(3, db().queryAllCards().size());

        // Row 2 is the new card, and its number is shown with dashes in groups of four.
        View row = rows.getChildAt(2);
        assertEquals("6391-7600-0000-1111", BankRule.text(row.findViewById(R.id.title)));
        // The list receives a real down and up touch on the row's title before the row's edit,
        // done and remove buttons are pressed.
        Steps.tap(rows, row.findViewById(R.id.title));
        row.findViewById(R.id.edit).performClick();
        ((TextView) row.findViewById(R.id.detail)).setText("کارت حقوق");
        row.findViewById(R.id.done).performClick();
        // The new label must be stored on the card row that has this card number.
        assertEquals("کارت حقوق", db().queryCards("cardNo = ?", new String[]{"6391760000001111"}).get(0).label);
        // Removing must delete the card from both the table and the adapter, bringing each back to
        // two.
        row.findViewById(R.id.remove).performClick();
        assertEquals(2, db().queryAllCards().size());
        assertEquals(2, rows.getAdapter().getCount());
    }

    @Test
    public void ownCardAddedShowsInTheList() throws Exception {
        BankRule.tap(bank.loginAndOpen(R.string.menu_setting), R.string.acc_set_cards);
        Activity cards = bank.next();
        cards.findViewById(R.id.add).performClick();
        Activity add = bank.next();
        // A card number and owner are typed on the add form; saving must finish the form.
        BankRule.type(add, R.id.cardNo, "6391760000002222");
        BankRule.type(add, R.id.cardOwner, "مریم");
        BankRule.tap(add, R.string.acc_btn_save);
        assertTrue(add.isFinishing());
        // Resuming the list by hand stands for returning to it after the add form closes; the list
        // must then hold three rows.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(cards);
        ListView rows = cards.findViewById(R.id.swipe_list_view);
        assertEquals(3, rows.getAdapter().getCount());
        // Populating the items lays out the rows, so getChildAt(2) returns the new row.
        shadowOf(rows).populateItems();
        assertEquals("6391-7600-0000-2222", BankRule.text(rows.getChildAt(2).findViewById(R.id.title)));
    }

    @Test
    public void aDepositUncheckedInPreferredDepositsIsNoLongerOffered() throws Exception {
        Activity main = bank.login(true);
        BankRule.tap(main, R.string.menu_setting);
        BankRule.tap(bank.next(), R.string.acc_set_preferred_deposits);
        Activity deposits = bank.next();
        ListView rows = deposits.findViewById(R.id.swipe_list_view);
        // The list must have one row for each deposit the bank holds for this customer.
        assertEquals(bank.bank.customer(bank.phone).path("deposits").size(), rows.getAdapter().getCount());
        View first = rows.getChildAt(0);
        String number = BankRule.text(first.findViewById(R.id.title));
        ((CheckBox) first.findViewById(R.id.checkBox)).setChecked(false);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(deposits).getBoolean(number, true));

        BankRule.tap(main, R.string.menu_deposit);
        BankRule.tap(bank.next(), R.string.title_activity_deposit_balance);
        // The deposit picker of the balance query must no longer offer the unchecked deposit,
        // while the second deposit is still offered.
        View offered = bank.next().getWindow().getDecorView();
        assertNull(BankRule.find(offered, number));
        assertNotNull(BankRule.find(offered, bank.bank.customer(bank.phone).path("deposits").get(1).path("number").asText()));
    }

    @Test
    public void channelSyncHistoryAndDisable() throws Exception {
        Activity settings = bank.loginAndOpen(R.string.menu_setting);
        CheckBox internet = settings.findViewById(R.id.internetCheckBox);
        assertTrue(internet.isChecked());
        // Turning the switch off and back on must leave internet_availability true.
        internet.setChecked(false);
        internet.setChecked(true);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("internet_availability", false));

        // Sync sends the app's data to the bank, whose clientInfo must then contain
        // 6391761234567890, followed by the success dialog.
        BankRule.tap(settings, R.string.msg_sync_data);
        bank.settle();
        ObjectNode customer = bank.bank.customer(bank.phone);
        assertTrue(customer.path("clientInfo").asText().contains("6391761234567890"));
        assertEquals(settings.getString(R.string.msg_success_message), BankRule.dialogMessage());

        // History must be non-empty first, so the count of zero after confirming shows the clear
        // worked.
        assertTrue(DatabaseUtils.queryNumEntries(db().getReadableDatabase(), "ghavamin_history") > 0);
        BankRule.tap(settings, R.string.acc_set_clean_history);
        BankRule.confirmDialog();
        assertEquals(0, DatabaseUtils.queryNumEntries(db().getReadableDatabase(), "ghavamin_history"));

        // Disabling must return to the login screen and empty the cards table, while exactly one
        // branch row remains.
        BankRule.tap(settings, R.string.acc_set_disable_app);
        BankRule.confirmDialog();
        assertTrue(bank.next() instanceof LoginActivity);
        assertEquals(0, db().queryAllCards().size());
        assertEquals(1, db().queryBranches(null, null).size());
    }

    @Test
    public void fingerprintOnOffAndOnAgain() throws Exception {
        // The key store provider and Bouncy Castle are added for the fingerprint key work; the
        // finally block removes them by the names AndroidKeyStore and BC and clears the stored
        // keys, so later tests start without them.
        Security.addProvider(new DeviceKeyStore());
        Security.addProvider(new BouncyCastleProvider());
        // The shadow sensor reports hardware and one enrolled fingerprint, so the switch can be
        // turned on.
        ShadowFingerprintManager sensor = Shadow.extract(BankRule.app().getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        try {
            Activity settings = bank.loginAndOpen(R.string.menu_setting);
            CheckBox fingerprint = settings.findViewById(R.id.fingerprintCheckBox);
            fingerprint.setChecked(true);
            bank.settle();
            // Turning the switch on must give the bank a fingerprintKey whose text is 72
            // characters long.
            String key = bank.bank.customer(bank.phone).path("fingerprintKey").asText();
            assertEquals(72, key.length());
            assertTrue(fingerprint.isChecked());
            assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("fingerprint_availability", false));

            // Turning it off and then on again must work a second time and leave a key of the same
            // length.
            fingerprint.setChecked(false);
            bank.settle();
            assertFalse(fingerprint.isChecked());

            fingerprint.setChecked(true);
            bank.settle();
            assertTrue(fingerprint.isChecked());
            assertEquals(72, bank.bank.customer(bank.phone).path("fingerprintKey").asText().length());
        } finally {
            Security.removeProvider("AndroidKeyStore");
            Security.removeProvider("BC");
            DeviceKeyStore.KEYS.clear();
        }
    }
}
