package app.deposit;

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
        Activity menu = menu();
        click(menu, menu.getString(R.string.title_activity_deposit_active_sms));
        Activity list = reply();
        assertEquals(SmsDepositListActivity.class, list.getClass());
        click(list, MINE);
        reply();
        assertEquals(menu.getString(R.string.msg_success_message), dialog());
        assertTrue(deposit(MINE).path("sms").asBoolean());

        click(menu, menu.getString(R.string.title_activity_deposit_inactive_sms));
        click(reply(), MINE);
        reply();
        assertFalse(deposit(MINE).path("sms").asBoolean());
    }

    @Test
    public void loanInstalmentLowersWhatIsOwed() throws Exception {
        Activity list = choose(menu(), R.string.title_activity_loan_list, MINE);
        assertEquals(LoanListActivity.class, list.getClass());
        View row = find(list.getWindow().getDecorView(), "120010000456");
        ((View) row.getParent().getParent()).performClick();
        Activity form = bank.next();
        type(form, R.id.amount, "5000000");
        form.findViewById(R.id.submit).performClick();
        Activity confirm = bank.next();
        assertEquals(LoanPayConfirmActivity.class, confirm.getClass());
        confirm.findViewById(R.id.submit).performClick();
        Activity receipt = reply();
        assertEquals(LoanPayResultActivity.class, receipt.getClass());
        assertEquals("120010000456", text(receipt, R.id.loanNumber));
        assertEquals("35000000", text(receipt, R.id.balance));
        assertEquals(115000000, bank.bank.customer(bank.phone).path("loans").get(0).path("remain").asLong());
    }
}
