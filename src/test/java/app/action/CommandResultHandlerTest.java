/*
 * Robolectric tests that two refusals from the bank send the app to another screen. When the
 * bank's session for the phone has ended, the next notification request must land on
 * LoginActivity. When the local counter is set to 9999, the next request must land on
 * RegistrationActivity with the stored key gone. Both tests press the notification entry, then
 * deliver the reply.
 */
package app.action;

import android.app.Activity;
import android.content.ContentValues;

import com.lorredex.mbs.ghavamin.BankRule;
import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.LoginActivity;
import com.lorredex.mbs.ghavamin.activity.RegistrationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.database.AppDatabaseHelper;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The bank's session and counter refusals send the user where CommandResultHandler says. */
@RunWith(RobolectricTestRunner.class)
public class CommandResultHandlerTest {

    @Rule
    public BankRule bank = new BankRule();

    @Test
    public void invalidSessionGoesToLogin() throws Exception {
        Activity main = bank.login(true);
        bank.bank.endSession(bank.phone);
        BankRule.tap(main, R.string.title_activity_notification_generator);
        bank.deliver();
        assertTrue(bank.next() instanceof LoginActivity);
    }

    @Test
    public void resetCounterClearsKeysAndGoesToRegistration() throws Exception {
        Activity main = bank.login(true);
        AppDatabaseHelper db = AppDatabaseHelper.getInstance(main);
        ContentValues counter = new ContentValues();
        counter.put("number", 9999);
        // With a null where clause, every row of ghavamin_counter gets number 9999.
        db.getWritableDatabase().update("ghavamin_counter", counter, null, null);
        BankRule.tap(main, R.string.title_activity_notification_generator);
        bank.deliver();
        assertTrue(bank.next() instanceof RegistrationActivity);
        assertNull(db.getKey());
    }
}
