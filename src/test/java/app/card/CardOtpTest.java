/*
 * Drives the dynamic-password flows through the app's screens against the bank rule. A code is
 * requested, read back by texted() from the last SMS in the bank's inbox, then typed where a PIN
 * or token code would go. The tests check what the screens show. For activation and deactivation,
 * they also check the card's otpActive flag as the bank holds it.
 */
package app.card;

import static com.lorredex.mbs.ghavamin.BankRule.dialogMessage;
import static com.lorredex.mbs.ghavamin.BankRule.tap;
import static com.lorredex.mbs.ghavamin.BankRule.text;
import static com.lorredex.mbs.ghavamin.BankRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.ActiveOtpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dynamic password: asked from a card form or the menu, registered, activated, deactivated. */
@RunWith(RobolectricTestRunner.class)
public class CardOtpTest extends CardFlow {

    /** The code at the end of the last SMS the bank sent. */
    String texted() {
        // Takes the newest message. On an empty inbox, size() - 1 is -1 and get throws.
        String sms = bank.inbox.get(bank.inbox.size() - 1);
        // lastIndexOf(' ') + 1 keeps what follows the final space, so a message ending in '
        // 123456' yields '123456'. A message with no space is returned whole.
        return sms.substring(sms.lastIndexOf(' ') + 1);
    }

    @Test
    public void aDynamicPasswordStandsForThePinOnce() throws Exception {
        Activity form = choose(menu(), R.string.title_activity_card_balance, CARD);
        tap(form, R.string.title_activity_send_otp);
        assertNull(reply());
        // Once a code has been sent, the form's send button must be disabled.
        assertFalse(form.findViewById(R.id.otp_button).isEnabled());
        // The SMS code goes into the second-PIN field, and the balance request must then succeed
        // with it.
        type(form, R.id.pin2, texted());
        tap(form, R.string.title_activity_card_balance);
        assertEquals("25,000,000", text(reply(), R.id.balance));
    }

    @Test
    public void askedFromTheMenu() throws Exception {
        bank.chooseRow(menu(), R.string.title_activity_send_otp, dashed(CARD));
        assertNull(reply());
        assertEquals("رمز پویا ارسال شد.", dialogMessage());
        assertEquals(6, texted().length());
    }

    @Test
    public void registerActivateAndDeactivate() throws Exception {
        Activity menu = menu();
        assertNull(choose(menu, R.string.title_activity_active_otp, CARD));
        Activity form = reply();
        assertEquals(ActiveOtpActivity.class, form.getClass());
        // The code is lower-cased before it is typed, so activation must accept it in that form.
        type(form, R.id.pin, texted().toLowerCase());
        type(form, R.id.tokenPin, "2468");
        tap(form, R.string.title_activity_active_otp);
        assertNull(reply());
        assertEquals(menu.getString(R.string.msg_success_message), dialogMessage());
        // The flag is read from the bank's own record of the card, not from the screen.
        assertTrue(card(CARD).path("otpActive").asBoolean());

        // Deactivating opens no form: it answers straight away with the success dialog and clears
        // the flag.
        assertNull(choose(menu, R.string.title_activity_deactive_otp, CARD));
        assertNull(reply());
        assertEquals(menu.getString(R.string.msg_success_message), dialogMessage());
        assertFalse(card(CARD).path("otpActive").asBoolean());
    }
}
