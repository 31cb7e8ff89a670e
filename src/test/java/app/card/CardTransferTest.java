/*
 * Drives card transfers through the screens. fill() completes the form, a confirm screen names the
 * destination's owner, and tapping OK leads to a result showing the amount and a reference; the
 * tests then check the balances the bank holds. CardFlow supplies the menu, card choosing, the
 * fixtures CARD, HER_CARD and DEPOSIT, and reply(). Here reply() yields the screen the bank's
 * answer opens, or null when the bank refuses. The card's deposit holds 25,000,000 at the start of
 * a test: refused transfers leave it there, and each successful one lowers it by its amount.
 */
package app.card;

import static com.lorredex.mbs.ghavamin.BankRule.dialogMessage;
import static com.lorredex.mbs.ghavamin.BankRule.tap;
import static com.lorredex.mbs.ghavamin.BankRule.text;
import static com.lorredex.mbs.ghavamin.BankRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.LoginActivity;
import com.lorredex.mbs.ghavamin.activity.card.transfer.CardTransferConfirmActivity;
import com.lorredex.mbs.ghavamin.activity.card.transfer.CardTransferResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Card to card, to the card behind a mobile number, and before login. */
@RunWith(RobolectricTestRunner.class)
public class CardTransferTest extends CardFlow {

    /** Fills the transfer form and returns the confirm screen the bank's card info opens. */
    Activity fill(Activity form, int destinationField, String destination, String amount) throws Exception {
        // The PIN is read before secrets() runs and typed back afterwards. That way a PIN the
        // caller entered earlier, such as the wrong 99999 in the refusal test, replaces whatever
        // secrets() leaves in the field; an empty field is left alone.
        String pin = text(form, R.id.pin2);
        type(form, destinationField, destination);
        type(form, R.id.amount, amount);
        secrets(form);
        if (!pin.isEmpty()) {
            type(form, R.id.pin2, pin);
        }
        form.findViewById(R.id.submit).performClick();
        // Returns null when the bank refuses the card info, as the refusal test asserts.
        return reply();
    }

    @Test
    public void transferLowersTheBalanceShownNext() throws Exception {
        Activity menu = menu();
        Activity confirm = fill(choose(menu, R.string.title_activity_card_transfer, CARD), R.id.destinationCard, HER_CARD, "1,500,000");
        assertEquals(CardTransferConfirmActivity.class, confirm.getClass());
        // At the confirm step nothing has yet been written to the myPref preferences.
        assertTrue(confirm.getSharedPreferences("myPref", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals("مریم احمدی", text(confirm, R.id.destinationCardOwner));
        tap(confirm, R.string.btn_dialog_ok);
        Activity result = reply();
        assertEquals(CardTransferResultActivity.class, result.getClass());
        assertEquals("1,500,000", text(result, R.id.amount));
        // The reference number is six characters long.
        assertEquals(6, text(result, R.id.referenceNo).length());
        // The receiving deposit shows 9,500,000 after gaining 1,500,000, so it held 8,000,000
        // before.
        assertEquals(9500000, balance(HER_DEPOSIT));

        // The payer's balance, asked for with the PIN, is 25,000,000 minus the 1,500,000 sent.
        assertEquals("23,500,000", text(askWithPin(menu, R.string.title_activity_card_balance, CARD, PIN), R.id.balance));
    }

    @Test
    public void aReceiptReopensFromHistory() throws Exception {
        Activity confirm = fill(choose(menu(), R.string.title_activity_card_transfer, CARD), R.id.destinationCard, HER_CARD, "700,000");
        tap(confirm, R.string.btn_dialog_ok);
        String reference = text(reply(), R.id.referenceNo);
        // The reopened receipt must carry the same reference, amount and owner as the receipt just
        // shown.
        Activity receipt = bank.reopenFromHistory(0);
        assertEquals(CardTransferResultActivity.class, receipt.getClass());
        assertEquals(reference, text(receipt, R.id.referenceNo));
        assertEquals("700,000", text(receipt, R.id.amount));
        assertEquals("مریم احمدی", text(receipt, R.id.destinationCardOwner));
    }

    @Test
    public void toTheCardOfAMobileNumber() throws Exception {
        // The destination is a mobile number, which the confirm screen resolves to a card number,
        // shown dashed, and that card's owner.
        Activity confirm = fill(choose(menu(), R.string.card_menu_mobile_transfer, CARD), R.id.dstMobileNo, "9127654321", "200,000");
        assertEquals("رضا کریمی", text(confirm, R.id.destinationCardOwner));
        assertEquals("6037-9912-3456-7893", text(confirm, R.id.destinationCardNo));
        tap(confirm, R.string.btn_dialog_ok);
        assertEquals("200,000", text(reply(), R.id.amount));
        // 25,000,000 less the 200,000 sent.
        assertEquals(24800000, balance(DEPOSIT));
    }

    @Test
    public void aRefusedTransferShowsTheBanksReason() throws Exception {
        Activity menu = menu();
        Activity form = choose(menu, R.string.title_activity_card_transfer, CARD);
        type(form, R.id.pin2, "99999");
        // With the wrong PIN, fill() returns null and the card authentication error appears in a
        // dialog.
        assertNull(fill(form, R.id.destinationCard, HER_CARD, "1,000"));
        assertEquals(form.getString(R.string.msg_authentication_err_card), dialogMessage());

        // 29,000,000 is more than the 25,000,000 the deposit holds. The confirmed transfer is
        // therefore refused for balance, and the balance stays where it was.
        Activity confirm = fill(choose(menu, R.string.title_activity_card_transfer, CARD), R.id.destinationCard, HER_CARD, "29,000,000");
        tap(confirm, R.string.btn_dialog_ok);
        assertNull(reply());
        assertEquals(confirm.getString(R.string.msg_balance_err_card_transfer), dialogMessage());
        assertEquals(25000000, balance(DEPOSIT));
    }

    @Test
    public void beforeLogin() throws Exception {
        Activity confirm = fill(publicForm(true, R.string.title_activity_card_transfer, R.id.card_number), R.id.destinationCard, HER_CARD, "300,000");
        assertTrue(confirm.getSharedPreferences("myPref", Context.MODE_PRIVATE).getAll().isEmpty());
        tap(confirm, R.string.btn_dialog_ok);
        Activity result = reply();
        assertEquals("مریم احمدی", text(result, R.id.destinationCardOwner));
        // Going back from the result of a transfer made before login returns to the login screen.
        result.onBackPressed();
        assertEquals(LoginActivity.class, bank.next().getClass());
    }
}
