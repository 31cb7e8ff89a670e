/*
 * Runs transfers from MINE to HERS through the screens: the sent form's answer opens a confirm
 * screen with the destination owner's name, and confirming that screen returns a receipt. send()
 * holds the form steps that every test shares. Tests check both the screens and the bank's
 * balances. The refusal tests expect the bank's message in a dialog and MINE's balance unchanged
 * at 40000000.
 */
package app.deposit;

import static com.lorredex.mbs.ghavamin.BankRule.dialogMessage;
import static com.lorredex.mbs.ghavamin.BankRule.find;
import static com.lorredex.mbs.ghavamin.BankRule.text;
import static com.lorredex.mbs.ghavamin.BankRule.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.lorredex.mbs.ghavamin.BankRule;
import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.transfer.DepositTransferConfirmActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.transfer.DepositTransferResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deposit to deposit transfer: form, the bank's owner check, confirm, receipt; and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class DepositTransferTest extends DepositFlow {

    /** Fills the transfer form of MINE and sends it; returns the screen the bank's answer opened. */
    Activity send(Activity menu, String amount, String password) throws Exception {
        // The form always targets HERS from MINE; only the amount and password vary from test to
        // test.
        Activity form = choose(menu, R.string.title_activity_deposit_transfer, MINE);
        type(form, R.id.amount, amount);
        type(form, R.id.destinationDepositNo, HERS);
        type(form, R.id.password, password);
        form.findViewById(R.id.submit).performClick();
        // This is the confirm screen when the bank accepts the form; when the bank refuses it, no
        // screen opens and the refusal is read from the dialog.
        return bank.reply();
    }

    @Test
    public void transferMovesMoneyAndShowsInHistoryAndBalance() throws Exception {
        Activity menu = menu();
        Activity confirm = send(menu, "1000000", "");
        assertEquals(DepositTransferConfirmActivity.class, confirm.getClass());
        assertEquals("مریم احمدی", text(confirm, R.id.destinationDepositOwner));
        confirm.findViewById(R.id.submit).performClick();
        Activity receipt = bank.reply();
        assertEquals(DepositTransferResultActivity.class, receipt.getClass());
        // 40,000,000 - 1,000,000 = 39,000,000 left on MINE. HERS reads 6000000 after receiving
        // 1,000,000, so it held 5,000,000 before.
        assertEquals("39,000,000", text(receipt, R.id.balance));
        assertEquals(6000000, bank.deposit(HERS).path("balance").asLong());

        assertEquals("39,000,000", text(choose(menu, R.string.title_activity_deposit_balance, MINE), R.id.balance));
        Activity history = choose(menu, R.string.title_activity_deposit_transaction_history, MINE);
        // Two rows now: the one the query test sees, plus this transfer.
        assertEquals(2, ((ViewGroup) history.findViewById(R.id.content)).getChildCount());
        // Throws unless some view shows the transferred amount.
        text(find(history.getWindow().getDecorView(), "1,000,000"));

        // the destination is saved, and the next transfer picks it from the list
        Activity again = choose(menu, R.string.title_activity_deposit_transfer, MINE);
        // The saved-destination list opens on a touch release on the field, not a click, so a raw
        // ACTION_UP event is sent to it.
        again.findViewById(R.id.destinationDepositNo).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10000, 1, 0));
        Activity picker = bank.next();
        ((View) find(picker.getWindow().getDecorView(), HERS).getParent()).performClick();
        // The picker and the form are not linked as the system would link them, so the result is
        // handed back by hand: pause, receive the result, resume.
        BankRule.returnResult(again, picker);
        assertEquals(HERS, text(again, R.id.destinationDepositNo));
    }

    @Test
    public void transferOverTheBalanceIsRefusedWithTheBanksMessage() throws Exception {
        // 50,000,000 is more than the 40,000,000 held, yet the form still reaches the confirm
        // screen; the refusal only comes after confirming.
        Activity confirm = send(menu(), "50000000", "");
        confirm.findViewById(R.id.submit).performClick();
        bank.reply();
        assertEquals(confirm.getString(R.string.msg_balance_err_deposit_transfer), dialogMessage());
        assertEquals(40000000, bank.deposit(MINE).path("balance").asLong());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Activity menu = menu();
        // The fingerprint-login preference is set before the form is sent. With it on, the typed
        // password 111111 gets the authentication error.
        PreferenceManager.getDefaultSharedPreferences(menu).edit().putBoolean("fingerprint_login_with_fingerprint", true).apply();
        send(menu, "1000000", "111111");
        // This refusal follows the form directly, with no confirm step.
        assertEquals(menu.getString(R.string.msg_authentication_err), dialogMessage());
        assertEquals(40000000, bank.deposit(MINE).path("balance").asLong());
    }
}
