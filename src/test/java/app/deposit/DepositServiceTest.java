/*
 * Drives the SMS notices on and off and a loan instalment through the screens for MINE, then
 * checks the bank's own data as well as the screens. Each step that asks the bank is followed by
 * bank.reply(), which settles the request and returns whatever screen the answer opened.
 * bank.deposit and bank.bank.customer read the bank's current JSON, so they show what the requests
 * changed.
 */
package app.deposit;

import static com.lorredex.mbs.ghavamin.BankRule.dialogMessage;
import static com.lorredex.mbs.ghavamin.BankRule.find;
import static com.lorredex.mbs.ghavamin.BankRule.tap;
import static com.lorredex.mbs.ghavamin.BankRule.text;
import static com.lorredex.mbs.ghavamin.BankRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.registeredSms.SmsDepositListActivity;
import com.lorredex.mbs.ghavamin.activity.loan.LoanListActivity;
import com.lorredex.mbs.ghavamin.activity.loan.LoanPayConfirmActivity;
import com.lorredex.mbs.ghavamin.activity.loan.LoanPayResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SMS notices of deposits, and loans: list and paying an instalment. */
@RunWith(RobolectricTestRunner.class)
public class DepositServiceTest extends DepositFlow {

    @Test
    public void smsNoticesOnAndOff() throws Exception {
        // One menu screen serves both the switch-on and the switch-off steps.
        Activity menu = menu();
        tap(menu, R.string.title_activity_deposit_active_sms);
        Activity list = bank.reply();
        assertEquals(SmsDepositListActivity.class, list.getClass());
        tap(list, MINE);
        // The answer here only shows a success dialog, so the returned screen is not used.
        bank.reply();
        assertEquals(menu.getString(R.string.msg_success_message), dialogMessage());
        // The bank's deposit now has its sms field true; on a missing field asBoolean gives false,
        // which is what the switch-off check then expects.
        assertTrue(bank.deposit(MINE).path("sms").asBoolean());

        tap(menu, R.string.title_activity_deposit_inactive_sms);
        tap(bank.reply(), MINE);
        bank.reply();
        assertFalse(bank.deposit(MINE).path("sms").asBoolean());
    }

    @Test
    public void loanInstalmentLowersWhatIsOwed() throws Exception {
        Activity list = choose(menu(), R.string.title_activity_loan_list, MINE);
        assertEquals(LoanListActivity.class, list.getClass());
        // The loan number's label sits two levels below the clickable row, so the click goes to
        // its grandparent.
        View row = find(list.getWindow().getDecorView(), "120010000456");
        ((View) row.getParent().getParent()).performClick();
        // next() is used without settling, because opening the payment form needs no answer from
        // the bank.
        Activity form = bank.next();
        type(form, R.id.amount, "5000000");
        form.findViewById(R.id.submit).performClick();
        Activity confirm = bank.next();
        assertEquals(LoanPayConfirmActivity.class, confirm.getClass());
        confirm.findViewById(R.id.submit).performClick();
        Activity receipt = bank.reply();
        assertEquals(LoanPayResultActivity.class, receipt.getClass());
        assertEquals("120010000456", text(receipt, R.id.loanNumber));
        assertEquals("35000000", text(receipt, R.id.balance));
        // The loan's remaining amount drops by the 5,000,000 paid: 120,000,000 - 5,000,000 =
        // 115,000,000 at the bank. The receipt shows its balance ungrouped, unlike the deposit
        // screens.
        assertEquals(115000000, bank.bank.customer(bank.phone).path("loans").get(0).path("remain").asLong());
    }
}
