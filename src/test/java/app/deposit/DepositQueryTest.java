/*
 * Runs each deposit query for MINE from the deposit menu and checks which result screen opens and
 * what it shows. menu() logs in over the internet; choose() taps the entry and the deposit row,
 * settles the request and returns the screen the reply opened. The cheques query goes through a
 * date form first and reaches the bank only when its show button is tapped.
 */
package app.deposit;

import static com.lorredex.mbs.ghavamin.BankRule.find;
import static com.lorredex.mbs.ghavamin.BankRule.tap;
import static com.lorredex.mbs.ghavamin.BankRule.text;
import static com.lorredex.mbs.ghavamin.BankRule.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.BlankResultActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.balance.DepositBalanceResultActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.depositedCheques.DepositedChequesResultActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.details.DepositDetailsResultActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.transactionHistory.DepositTransactionHistoryResultActivity;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The deposit queries: balance, details, history, deposited cheques. */
@RunWith(RobolectricTestRunner.class)
public class DepositQueryTest extends DepositFlow {

    @Test
    public void balance() throws Exception {
        Activity result = choose(menu(), R.string.title_activity_deposit_balance, MINE);
        assertEquals(DepositBalanceResultActivity.class, result.getClass());
        assertEquals(MINE, text(result, R.id.account_no));
        // The bank holds 40000000 for MINE, as the transfer tests also check; the screen shows it
        // grouped by thousands.
        assertEquals("40,000,000", text(result, R.id.balance));
    }

    @Test
    public void details() throws Exception {
        Activity result = choose(menu(), R.string.title_activity_deposit_details, MINE);
        assertEquals(DepositDetailsResultActivity.class, result.getClass());
        assertEquals("0123", text(result, R.id.branchCode));
        assertEquals("قرض الحسنه جاری متمرکز", text(result, R.id.type));
        assertEquals("فعال", text(result, R.id.status));
    }

    @Test
    public void transactionHistory() throws Exception {
        Activity menu = menu();
        // The menu is kept so that the second query below starts from the same menu screen.
        Activity result = choose(menu, R.string.title_activity_deposit_transaction_history, MINE);
        assertEquals(DepositTransactionHistoryResultActivity.class, result.getClass());
        // A single child in content means one transaction row for MINE.
        assertEquals(1, ((ViewGroup) result.findViewById(R.id.content)).getChildCount());
        // find returns null when no view shows the text, and text() then throws, so this line
        // checks that the description is shown.
        assertEquals("واریز حقوق", text(find(result.getWindow().getDecorView(), "واریز حقوق")));
        // a deposit without transactions gets the empty result
        assertEquals(BlankResultActivity.class, choose(menu, R.string.title_activity_deposit_transaction_history, "0100123456").getClass());
    }

    @Test
    public void depositedCheques() throws Exception {
        Activity form = choose(menu(), R.string.title_activity_deposited_cheques, MINE);
        // The dates use year/month/day form; typing them sends nothing, and the tap below is what
        // starts the request that reply() settles.
        type(form, R.id.from_date, "1403/01/01");
        type(form, R.id.to_date, "1403/01/31");
        tap(form, R.string.deposit_btn_show);
        Activity result = bank.reply();
        assertEquals(DepositedChequesResultActivity.class, result.getClass());
        assertEquals(1, ((ViewGroup) result.findViewById(R.id.content)).getChildCount());
        // Like the history check, this fails unless a view shows the cheque amount grouped by
        // thousands.
        assertEquals("7,500,000", text(find(result.getWindow().getDecorView(), "7,500,000")));
    }
}
