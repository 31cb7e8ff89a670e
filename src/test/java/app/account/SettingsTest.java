package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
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

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.Security;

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
        bank.bank.customer(bank.phone).withArray("cards").addObject().put("number", "6391760000001111").put("title", "new");
        BankRule.tap(settings, R.string.acc_set_cards);
        Activity cards = bank.next();
        ListView rows = cards.findViewById(R.id.swipe_list_view);
        assertEquals(2, rows.getAdapter().getCount());
        cards.findViewById(R.id.action_button).performClick();
        bank.settle();
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals(3, db().queryAllCards().size());

        View row = rows.getChildAt(2);
        assertEquals("6391-7600-0000-1111", BankRule.text(row.findViewById(R.id.title)));
        Steps.tap(rows, row.findViewById(R.id.title));
        row.findViewById(R.id.edit).performClick();
        ((TextView) row.findViewById(R.id.detail)).setText("کارت حقوق");
        row.findViewById(R.id.done).performClick();
        assertEquals("کارت حقوق", db().queryCards("cardNo = ?", new String[]{"6391760000001111"}).get(0).label);
        row.findViewById(R.id.remove).performClick();
        assertEquals(2, db().queryAllCards().size());
        assertEquals(2, rows.getAdapter().getCount());
    }

    @Test
    public void preferredDepositsAndTheirSync() throws Exception {
        Activity settings = bank.loginAndOpen(R.string.menu_setting);
        BankRule.tap(settings, R.string.acc_set_preferred_deposits);
        Activity deposits = bank.next();
        ListView rows = deposits.findViewById(R.id.swipe_list_view);
        assertEquals(bank.bank.customer(bank.phone).path("deposits").size(), rows.getAdapter().getCount());
        View first = rows.getChildAt(0);
        String number = BankRule.text(first.findViewById(R.id.title));
        ((CheckBox) first.findViewById(R.id.checkBox)).setChecked(false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(deposits);
        assertFalse(prefs.getBoolean(number, true));
        // The sync sits behind the header's action button (hidden by the screen).
        deposits.findViewById(R.id.action_button).performClick();
        bank.settle();
        assertFalse(prefs.getBoolean("preDepositChanged", true));
        for (JsonNode deposit : bank.bank.customer(bank.phone).path("deposits")) {
            assertEquals(deposit.path("number").asText().equals(number) ? "I" : "A", deposit.path("status").asText());
        }
    }

    @Test
    public void channelSyncHistoryAndDisable() throws Exception {
        Activity settings = bank.loginAndOpen(R.string.menu_setting);
        CheckBox internet = settings.findViewById(R.id.internetCheckBox);
        assertTrue(internet.isChecked());
        internet.setChecked(false);
        internet.setChecked(true);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("internet_availability", false));

        BankRule.tap(settings, R.string.msg_sync_data);
        bank.settle();
        ObjectNode customer = bank.bank.customer(bank.phone);
        assertTrue(customer.path("clientInfo").asText().contains("6391761234567890"));
        assertEquals(settings.getString(R.string.msg_success_message), BankRule.dialogMessage());

        assertTrue(DatabaseUtils.queryNumEntries(db().getReadableDatabase(), "ghavamin_history") > 0);
        BankRule.tap(settings, R.string.acc_set_clean_history);
        BankRule.confirmDialog();
        assertEquals(0, DatabaseUtils.queryNumEntries(db().getReadableDatabase(), "ghavamin_history"));

        BankRule.tap(settings, R.string.acc_set_disable_app);
        BankRule.confirmDialog();
        assertTrue(bank.next() instanceof LoginActivity);
        assertEquals(0, db().queryAllCards().size());
        assertEquals(1, db().queryBranches(null, null).size());
    }

    @Test
    public void fingerprintOnAndOff() throws Exception {
        Security.addProvider(new DeviceKeyStore());
        Security.addProvider(new BouncyCastleProvider());
        ShadowFingerprintManager sensor = Shadow.extract(BankRule.app().getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        try {
            Activity settings = bank.loginAndOpen(R.string.menu_setting);
            CheckBox fingerprint = settings.findViewById(R.id.fingerprintCheckBox);
            fingerprint.setChecked(true);
            bank.settle();
            String key = bank.bank.customer(bank.phone).path("fingerprintKey").asText();
            assertEquals(72, key.length());
            assertTrue(fingerprint.isChecked());
            assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("fingerprint_availability", false));

            fingerprint.setChecked(false);
            bank.settle();
            assertFalse(bank.bank.customer(bank.phone).has("fingerprintKey"));
            assertFalse(fingerprint.isChecked());
        } finally {
            Security.removeProvider("AndroidKeyStore");
            Security.removeProvider("BC");
            DeviceKeyStore.KEYS.clear();
        }
    }
}
