/*
 * Buys top-ups by voucher and by direct charge, through the card menu and through the public form
 * reached before login. order sets the form's three pickers by index and moves on. Each test then
 * confirms and pays, and checks the result screen and how much the deposit lost from its starting
 * 25,000,000. The last two tests fix which amount an index gives for the second operator.
 */
package app.card;

import static com.lorredex.mbs.ghavamin.BankRule.choosePickerItem;
import static com.lorredex.mbs.ghavamin.BankRule.tap;
import static com.lorredex.mbs.ghavamin.BankRule.text;
import static com.lorredex.mbs.ghavamin.BankRule.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.topup.CardDirectTopupResultActivity;
import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Top-up by voucher and direct, after and before login. */
@RunWith(RobolectricTestRunner.class)
public class CardTopupTest extends CardFlow {

    /** Picks type, operator and amount on the top-up form and goes on; returns the next screen. */
    Activity order(Activity form, int type, int amount) throws Exception {
        // Type is set first, then operator, then amount. The same amount index gives 10,000 for
        // the first operator and 20,000 for the second.
        choosePickerItem(form, R.id.topupType, type);
        choosePickerItem(form, R.id.operator, 0);
        choosePickerItem(form, R.id.amount, amount);
        type(form, R.id.mobileNo, "09121234567");
        tap(form, R.string.card_btn_next);
        // Type index 0 is the direct charge, whose next screen is taken through reply(). Other
        // types are taken through bank.next().
        return type == 0 ? reply() : bank.next();
    }

    @Test
    public void voucher() throws Exception {
        Activity result = confirmAndPay(order(choose(menu(), R.string.title_activity_topup, CARD), 1, 1));
        assertEquals(CardTopupResultActivity.class, result.getClass());
        assertEquals(16, text(result, R.id.voucherCode).length());
        // Index 1 of the first operator costs 20,000, taken from the deposit behind the card.
        assertEquals(25000000 - 20000, balance(DEPOSIT));
    }

    @Test
    public void direct() throws Exception {
        Activity confirm = order(choose(menu(), R.string.title_activity_topup, CARD), 0, 2);
        // The confirm screen shows index 2 of the first operator as 50,000, grouped.
        assertEquals("50,000", text(confirm, R.id.amount));
        Activity result = confirmAndPay(confirm);
        assertEquals(CardDirectTopupResultActivity.class, result.getClass());
        // The mobile number is shown without its leading zero.
        assertEquals("9121234567", text(result, R.id.mobileNo));
        assertEquals(25000000 - 50000, balance(DEPOSIT));
    }

    @Test
    public void beforeLogin() throws Exception {
        Activity form = publicForm(true, R.string.title_activity_topup, R.id.cardNo);
        Activity result = confirmAndPay(order(form, 1, 0));
        assertEquals(CardTopupResultActivity.class, result.getClass());
        // Before login, index 0 of the first operator costs 10,000.
        assertEquals(25000000 - 10000, balance(DEPOSIT));
    }

    @Test
    public void beforeLoginTheLastAmountOfferedForTheSecondOperatorIsTaken() throws Exception {
        Activity form = publicForm(true, R.string.title_activity_topup, R.id.cardNo);
        choosePickerItem(form, R.id.topupType, 1);
        choosePickerItem(form, R.id.operator, 1);
        choosePickerItem(form, R.id.amount, 3);
        type(form, R.id.mobileNo, "09121234567");
        tap(form, R.string.card_btn_next);
        // Index 3 for the second operator must come out as 200,000 on the confirm screen.
        assertEquals("200,000", text(bank.next(), R.id.amount));
    }

    @Test
    public void reopeningTheAmountPickerOffersTheSameAmounts() throws Exception {
        Activity form = choose(menu(), R.string.title_activity_topup, CARD);
        choosePickerItem(form, R.id.topupType, 1);
        choosePickerItem(form, R.id.operator, 1);
        // Choosing twice reopens the amount picker. The second opening must offer the same list,
        // so index 0 still gives 20,000.
        choosePickerItem(form, R.id.amount, 0);
        choosePickerItem(form, R.id.amount, 0);
        assertEquals("20,000", text(form, R.id.amount));
    }
}
