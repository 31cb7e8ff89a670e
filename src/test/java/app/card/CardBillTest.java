/*
 * Robolectric tests of bill and penalty payment through CardFlow. pay types the bill and payment
 * ids and moves on; confirmAndPay then gives the card's secrets and returns the reply's screen.
 * Each test checks the result screen and that DEPOSIT dropped from 25000000 by the amount billed.
 */
package app.card;

import static com.lorredex.mbs.ghavamin.BankRule.dialogMessage;
import static com.lorredex.mbs.ghavamin.BankRule.tap;
import static com.lorredex.mbs.ghavamin.BankRule.text;
import static com.lorredex.mbs.ghavamin.BankRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.payBill.CardPayBillResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bill and penalty payment, after and before login. */
@RunWith(RobolectricTestRunner.class)
public class CardBillTest extends CardFlow {

    /** Types the ids on the bill form, confirms, gives the card's secrets and pays; returns the reply's screen. */
    Activity pay(Activity form, String billId, String paymentId) throws Exception {
        type(form, R.id.bill_id, billId);
        type(form, R.id.payment_id, paymentId);
        tap(form, R.string.card_btn_next);
        return confirmAndPay(bank.next());
    }

    @Test
    public void billIsPaidOnce() throws Exception {
        Activity menu = menu();
        // Bill 9123456701113 with payment id 12530428 must cost 125000, leaving 24875000, with a
        // six-character reference number.
        Activity result = pay(choose(menu, R.string.title_activity_card_pay_bill, CARD), "9123456701113", "12530428");
        assertEquals(CardPayBillResultActivity.class, result.getClass());
        assertEquals("9123456701113", text(result, R.id.billId));
        assertEquals(6, text(result, R.id.referenceNo).length());
        assertEquals(25000000 - 125000, balance(DEPOSIT));

        // Paying the same ids a second time must open no screen and show the
        // msg_bill_err_card_bill message.
        assertNull(pay(choose(menu, R.string.title_activity_card_pay_bill, CARD), "9123456701113", "12530428"));
        assertEquals(menu.getString(R.string.msg_bill_err_card_bill), dialogMessage());
    }

    @Test
    public void penalty() throws Exception {
        // Penalty ids 123456000198 and 50030161 must cost 500000 and show the bill7 text as the
        // service code.
        Activity result = pay(choose(menu(), R.string.title_activity_card_pay_penalty, CARD), "123456000198", "50030161");
        assertEquals(result.getString(R.string.bill7), text(result, R.id.service_code));
        assertEquals(25000000 - 500000, balance(DEPOSIT));
    }

    @Test
    public void beforeLoginBySms() throws Exception {
        // publicForm(false) starts from the login screen with requests by SMS, so the reply step
        // sends the SMS and then delivers its answer.
        Activity form = publicForm(false, R.string.title_activity_card_pay_bill, R.id.cardNo);
        Activity result = pay(form, "5230401800224", "12530421");
        assertEquals("5230401800224", text(result, R.id.billId));
        assertEquals(25000000 - 125000, balance(DEPOSIT));
    }
}
