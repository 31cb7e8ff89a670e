package app.card;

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
        pick(form, R.id.topupType, type);
        pick(form, R.id.operator, 0);
        pick(form, R.id.amount, amount);
        type(form, R.id.mobileNo, "09121234567");
        press(form, R.string.card_btn_next);
        return type == 0 ? reply() : bank.next();
    }

    /** Confirms and pays with the card's secrets; returns the reply's screen. */
    Activity pay(Activity confirm) throws Exception {
        press(confirm, R.string.card_btn_confirm);
        Activity pin = bank.next();
        secrets(pin);
        pin.findViewById(R.id.submit).performClick();
        return reply();
    }

    @Test
    public void voucher() throws Exception {
        Activity result = pay(order(choose(menu(), R.string.title_activity_topup, CARD), 1, 1));
        assertEquals(CardTopupResultActivity.class, result.getClass());
        assertEquals(16, text(result, R.id.voucherCode).length());
        assertEquals(25000000 - 20000, balance(DEPOSIT));
    }

    @Test
    public void direct() throws Exception {
        Activity confirm = order(choose(menu(), R.string.title_activity_topup, CARD), 0, 2);
        assertEquals("50,000", text(confirm, R.id.amount));
        Activity result = pay(confirm);
        assertEquals(CardDirectTopupResultActivity.class, result.getClass());
        assertEquals("9121234567", text(result, R.id.mobileNo));
        assertEquals(25000000 - 50000, balance(DEPOSIT));
    }

    @Test
    public void beforeLogin() throws Exception {
        Activity login = loginScreen(true);
        press(login, R.string.title_activity_topup);
        Activity form = bank.next();
        type(form, R.id.cardNo, CARD);
        Activity result = pay(order(form, 1, 0));
        assertEquals(CardTopupResultActivity.class, result.getClass());
        assertEquals(25000000 - 10000, balance(DEPOSIT));
    }
}
