/*
 * Makes payments out of the MINE deposit through Paya to a Sheba, to a charity and as gift cards,
 * then checks each receipt, the balance left and what bank.bank.data recorded. DepositFlow
 * supplies menu(), choose() and shortcut() to reach the forms. bank.reply() follows an exchange
 * with the bank, while bank.next() takes a screen opened directly, as with the charity and gift
 * confirm screens. The deposit holds 40,000,000 at the start of a test: a 2,000,000 Paya leaves
 * 38,000,000, and a 300,000 charity or gift payment leaves 39,700,000.
 */
package app.deposit;

import static com.lorredex.mbs.ghavamin.BankRule.dialogMessage;
import static com.lorredex.mbs.ghavamin.BankRule.tap;
import static com.lorredex.mbs.ghavamin.BankRule.text;
import static com.lorredex.mbs.ghavamin.BankRule.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.lorredex.mbs.ghavamin.BankRule;
import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.charity.CharityTransferResultActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.gift.DepositGiftRequestResultActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.paya.DepositPayaTransferConfirmActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.paya.DepositPayaTransferResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RobolectricTestRunner;

import standin.Refusal;

/** Payments out of a deposit: Paya to another bank's Sheba, charity, gift cards. */
@RunWith(RobolectricTestRunner.class)
public class DepositPaymentTest extends DepositFlow {

    @Test
    public void payaTransfer() throws Exception {
        Activity menu = menu();
        Activity form = choose(menu, R.string.title_activity_deposit_paya_transfer, MINE);
        // The reason field starts filled with the first reason's text.
        assertEquals("خرید کالا", text(form, R.id.faDescription));
        type(form, R.id.destinationShebaCode, "120170000000123456789012");
        type(form, R.id.amount, "2000000");
        type(form, R.id.description, "اجاره");
        form.findViewById(R.id.submit).performClick();
        // The confirm screen shows the Sheba owner's name that the bank returned.
        Activity confirm = bank.reply();
        assertEquals(DepositPayaTransferConfirmActivity.class, confirm.getClass());
        assertEquals("رضا کریمی", text(confirm, R.id.sheba_owner));
        confirm.findViewById(R.id.submit).performClick();
        Activity receipt = bank.reply();
        assertEquals(DepositPayaTransferResultActivity.class, receipt.getClass());
        assertEquals("ارسال با موفقیت", text(receipt, R.id.status));
        assertEquals("38,000,000", text(receipt, R.id.balance));
        // The Sheba was typed without its IR prefix, and the receipt shows it with one.
        assertEquals("IR120170000000123456789012", text(receipt, R.id.shebaCode));

        // the receipt, reopened from the history list, asks the bank how the transfer went
        Activity reopened = bank.reopenFromHistory(1);
        // The receipt reopened from history still shows the balance left after the transfer.
        assertEquals("38,000,000", text(reopened, R.id.balance));
        reopened.findViewById(R.id.payaStatus).performClick();
        bank.reply();
        // The status arrives in a dialog as the status label, a colon and the status.
        assertEquals(menu.getString(R.string.lbl_paya_status) + " : ارسال با موفقیت", dialogMessage());

        // a status query the bank refuses leaves the stored status
        bank.bank.serve("36", call -> {
            // From here on, the call served under 36 throws Refusal with INVALID_DATA instead of
            // answering.
            throw new Refusal("INVALID_DATA");
        });
        reopened.findViewById(R.id.payaStatus).performClick();
        bank.reply();
        ShadowDialog.getLatestDialog().dismiss();
        // After the refusal's dialog is dismissed, the receipt still shows the status it had
        // before.
        assertEquals("ارسال با موفقیت", text(bank.reply(), R.id.status));

        // the Sheba is now saved, and the next Paya picks it from the list
        Activity next = choose(menu, R.string.title_activity_deposit_paya_transfer, MINE);
        View sheba = next.findViewById(R.id.destinationShebaCode);
        // An ACTION_UP at x 10000, well to the right of where the field starts, is what opens the
        // Sheba picker, which next() then takes.
        sheba.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10000, 1, 0));
        Activity picker = bank.next();
        ((ListView) picker.findViewById(R.id.account_list)).getChildAt(0).performClick();
        // returnResult passes the picked row back to the new form, which then shows the Sheba
        // saved by the transfer above.
        BankRule.returnResult(next, picker);
        assertEquals("120170000000123456789012", text(next, R.id.destinationShebaCode));
    }

    @Test
    public void payaReasonPickedThenPickerCancelledKeepsItsCode() throws Exception {
        Activity form = choose(menu(), R.string.title_activity_deposit_paya_transfer, MINE);
        // The second reason is picked, and reopening the picker and then cancelling must keep both
        // its text and its code.
        BankRule.choosePickerItem(form, R.id.faDescription, 1);
        form.findViewById(R.id.faDescription).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals("سرمایه گذاری", text(form, R.id.faDescription));
        type(form, R.id.destinationShebaCode, "120170000000123456789012");
        type(form, R.id.amount, "2000000");
        form.findViewById(R.id.submit).performClick();
        bank.reply().findViewById(R.id.submit).performClick();
        assertEquals(DepositPayaTransferResultActivity.class, bank.reply().getClass());
        // The stored Paya carries the code of the picked reason, not the default one.
        assertEquals("IVPA", bank.bank.data.path("payas").get(0).path("reason").asText());
    }

    @Test
    public void payaToAOneWordOwner() throws Exception {
        ((ArrayNode) bank.bank.data.get("shebas")).addObject().put("sheba", "IR810170000000123456789099").put("owner", "تعاونی");
        // A Sheba whose owner is a single word is added to the bank's data, and the transfer to it
        // must still reach the result screen.
        Activity form = choose(menu(), R.string.title_activity_deposit_paya_transfer, MINE);
        type(form, R.id.destinationShebaCode, "810170000000123456789099");
        type(form, R.id.amount, "2000000");
        form.findViewById(R.id.submit).performClick();
        bank.reply().findViewById(R.id.submit).performClick();
        assertEquals(DepositPayaTransferResultActivity.class, bank.reply().getClass());
    }

    @Test
    public void charityTransfer() throws Exception {
        Activity form = shortcut(R.string.title_activity_deposit_pay_charity, MINE);
        ((Spinner) form.findViewById(R.id.spinner_charity)).setSelection(1);
        type(form, R.id.amount, "300000");
        tap(form, R.string.card_btn_next);
        Activity confirm = bank.next();
        // The charity chosen by the spinner's second entry is named on the confirm screen and
        // again on the receipt.
        assertEquals("بهزیستی", text(confirm, R.id.charity_name));
        confirm.findViewById(R.id.submit).performClick();
        Activity receipt = bank.reply();
        assertEquals(CharityTransferResultActivity.class, receipt.getClass());
        assertEquals("بهزیستی", text(receipt, R.id.chrityname_charity_result));
        // 40,000,000 less the 300,000 given.
        assertEquals("39,700,000", text(receipt, R.id.balance));
    }

    @Test
    public void aCharityWhoseNameHoldsAnothersGetsItsOwnCode() throws Exception {
        ((ArrayNode) bank.bank.data.get("charities")).addObject().put("code", "103").put("name", "امداد");
        // The charity added above has a name contained in the first charity's longer name. A
        // payment made with the first charity selected must record that longer name, not the added
        // charity's.
        Activity form = shortcut(R.string.title_activity_deposit_pay_charity, MINE);
        ((Spinner) form.findViewById(R.id.spinner_charity)).setSelection(0);
        type(form, R.id.amount, "300000");
        tap(form, R.string.card_btn_next);
        bank.next().findViewById(R.id.submit).performClick();
        bank.reply();
        JsonNode paid = bank.deposit(MINE).path("transactions");
        assertEquals("کمیته امداد", paid.get(paid.size() - 1).path("desc").asText());
    }

    @Test
    public void giftCardRequestAndItsTracking() throws Exception {
        Activity form = choose(menu(), R.string.title_activity_deposit_gift, MINE);
        type(form, R.id.amount, "150000");
        type(form, R.id.count, "2");
        type(form, R.id.branch, "0123");
        ((Spinner) form.findViewById(R.id.spinner_deposit_gift)).setSelection(1);
        tap(form, R.string.card_btn_next);
        Activity confirm = bank.next();
        // Two gift cards of 150,000 each total 300,000.
        assertEquals("300,000", text(confirm, R.id.all_card_amount_gift_confirm));
        confirm.findViewById(R.id.submit).performClick();
        Activity receipt = bank.reply();
        assertEquals(DepositGiftRequestResultActivity.class, receipt.getClass());
        // The reason picked as the spinner's second entry appears on the receipt.
        assertEquals("تولد", text(receipt, R.id.reason_gift_result));
        // The deposit is charged the 300,000 total, leaving 39,700,000.
        assertEquals(39700000, bank.deposit(MINE).path("balance").asLong());

        receipt.findViewById(R.id.requestReference).performClick();
        bank.reply();
        // Tapping the request reference asks the bank for the request's status, shown as the
        // label, a colon and the status.
        assertEquals(receipt.getString(R.string.lbl_request_status) + " : ایجاد شده", dialogMessage());
    }
}
