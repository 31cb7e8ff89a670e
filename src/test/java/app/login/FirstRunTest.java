/*
 * Checks that a new user reaches MainActivity over the internet and over SMS, and that the
 * key-exchange shake count ignores a shake that comes too soon after the last one. The channel
 * tests use BankRule.login for the whole route. The shake test stops at the key exchange screen
 * and feeds accelerometer samples by hand.
 */
package app.login;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.BankRule;
import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.KeyExchangeActivity;
import com.lorredex.mbs.ghavamin.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A new user goes from first launch to the main menu: registration, key exchange, login. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Rule
    public BankRule bank = new BankRule();

    @Test
    public void overInternet() throws Exception {
        Activity main = bank.login(true);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
    }

    @Test
    public void overSms() throws Exception {
        Activity main = bank.login(false);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
    }

    @Test
    public void shakesCloserThanTheIntervalCountOnce() throws Exception {
        bank.internet(true);
        Activity screen = bank.launch();
        BankRule.type(screen, R.id.mobileNo, bank.phone);
        screen.findViewById(R.id.submit).performClick();
        bank.settle();
        KeyExchangeActivity keys = bank.next();
        // Samples go strong, then quiet one second later, then strong only 10 ms after that. The
        // test expects the two strong samples to count as one shake, which leaves the wheel at 20.
        // sensorTime is static, so the gaps add to whatever earlier tests left.
        BankRule.sample(keys, 1_000_000_000L, 12f);
        BankRule.sample(keys, 1_000_000_000L, 0f);
        BankRule.sample(keys, 10_000_000L, 12f);
        assertEquals(20, keys.progressWheel.progress);
    }
}
