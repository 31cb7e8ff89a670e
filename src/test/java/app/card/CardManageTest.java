/*
 * Robolectric tests of card management through CardFlow: blocking, changing the PIN, assigning and
 * unassigning a card, and linking it to a deposit. Each test checks the dialog or result screen,
 * then reads the card as the bank's data now holds it.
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

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.AssignCardToDepositResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Block, change PIN, add and remove a card, link a card to a deposit. */
@RunWith(RobolectricTestRunner.class)
public class CardManageTest extends CardFlow {

    @Test
    public void blockedCardIsRefused() throws Exception {
        Activity menu = menu();
        // Blocking opens no result screen, only the success dialog; after that, even a balance
        // query must be refused with the blocked-card message.
        assertNull(askWithPin(menu, R.string.title_activity_card_block, CARD, PIN));
        assertEquals(menu.getString(R.string.msg_success_message), dialogMessage());

        assertNull(askWithPin(menu, R.string.title_activity_card_balance, CARD, PIN));
        assertEquals(menu.getString(R.string.msg_blocked_card), dialogMessage());
    }

    @Test
    public void changePin() throws Exception {
        // The new PIN is typed twice on the first form, and the old PIN on the screen that
        // follows.
        Activity form = choose(menu(), R.string.title_activity_change_pin, CARD);
        type(form, R.id.newPin2, "86420");
        type(form, R.id.confirmNewPin2, "86420");
        tap(form, R.string.card_btn_next);
        Activity old = bank.next();
        type(old, R.id.pin2, PIN);
        tap(old, R.string.title_activity_change_pin);
        assertNull(reply());
        assertEquals(old.getString(R.string.msg_success_message), dialogMessage());
        // The bank must now hold 86420 as the card's second PIN.
        assertEquals("86420", card(CARD).path("pin2").asText());
    }

    /** Asks the bank for the card list, picks the card and sends its CVV2 on the form the entry opens. */
    void assign(Activity menu, int entry) throws Exception {
        tap(menu, entry);
        // The entry first asks the bank for the card list; the reply lists each card with dashes,
        // which dashed(CARD) produces as 6395-9912-3456-7896.
        Activity select = reply();
        tap(select, dashed(CARD));
        Activity form = bank.next();
        type(form, R.id.cvv2, CVV);
        tap(form, entry);
        // Sending the CVV2 opens no result screen, only the success dialog.
        assertNull(reply());
        assertEquals(menu.getString(R.string.msg_success_message), dialogMessage());
    }

    @Test
    public void addAndRemoveACard() throws Exception {
        Activity menu = menu();
        assign(menu, R.string.title_activity_card_assign);
        // After assigning, the card's assigned flag must be true, and after unassigning it must be
        // false.
        assertTrue(card(CARD).path("assigned").asBoolean());
        assign(menu, R.string.title_activity_card_un_assign);
        assertEquals(false, card(CARD).path("assigned").asBoolean());
    }

    @Test
    public void linkToADeposit() throws Exception {
        // Choosing the card opens no screen at once; the list of deposits arrives as the reply.
        assertNull(choose(menu(), R.string.title_activity_assign_card_to_deposit, CARD));
        Activity deposits = reply();
        type(deposits, R.id.pin2, PIN);
        // Tapping deposit 0200654321 links the card to it, and both the result screen and the
        // bank's card must show that deposit.
        tap(deposits, "0200654321");
        Activity result = reply();
        assertEquals(AssignCardToDepositResultActivity.class, result.getClass());
        assertEquals("0200654321", text(result, R.id.depositNo));
        assertEquals("0200654321", card(CARD).path("deposit").asText());
    }
}
