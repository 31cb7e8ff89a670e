/*
 * Walks Sayad cheques through the cheque menu after logging in. It covers issuing a blank leaf
 * found by scanning its QR code, and inquiring about, refusing and transferring cheques the user
 * holds. Screens are opened by taps and read with bank.next(). Replies are taken with bank.reply()
 * before checking both the screen and the bank's leaf record. inquire leaves the reply pending so
 * each test takes it itself, and addReceiver is the shared step that fills in a receiver.
 */
package app.cheque;

import static com.lorredex.mbs.ghavamin.BankRule.choosePickerItem;
import static com.lorredex.mbs.ghavamin.BankRule.dialogMessage;
import static com.lorredex.mbs.ghavamin.BankRule.tap;
import static com.lorredex.mbs.ghavamin.BankRule.text;
import static com.lorredex.mbs.ghavamin.BankRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lorredex.mbs.ghavamin.BankRule;
import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.BarcodeScanner;
import com.lorredex.mbs.ghavamin.activity.cheque.AcceptChequeReceiverActivity;
import com.lorredex.mbs.ghavamin.activity.cheque.AddChequePersonActivity;
import com.lorredex.mbs.ghavamin.activity.cheque.ChequeSayadInfoActivity;
import com.lorredex.mbs.ghavamin.activity.cheque.ChequeTransferActivity;
import com.lorredex.mbs.ghavamin.activity.cheque.SubmitChequeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Sayad cheques: issue one of the user's leaves, and inquire, accept or refuse, and pass on the cheques he holds. */
@RunWith(RobolectricTestRunner.class)
public class SayadChequeTest extends ChequeFlow {

    @Test
    public void scannedLeafIsIssuedToItsReceiver() throws Exception {
        tap(menu(), R.string.title_activity_cheque_issue);
        ChequeSayadInfoActivity info = bank.next();
        // Camera permission is granted before the tap so that the scanner screen opens.
        shadowOf(BankRule.app()).grantPermissions(Manifest.permission.CAMERA);
        tap(info, R.string.title_activity_barcode_scanner);
        BarcodeScanner scanner = bank.next();
        // The scanned text is a fixed first line followed by the leaf id. returnResult hands the
        // scanner's result back to the info screen, which puts the id in its field.
        scanner.handleResult(new Result("IR-CHEQUE\n" + BLANK_LEAF, null, null, BarcodeFormat.QR_CODE));
        BankRule.returnResult(info, scanner);
        assertEquals(BLANK_LEAF, text(info, R.id.etChequeSayadId));
        tap(info, R.string.cheque_btn_inquiry);
        // The inquiry answer fills the info screen instead of opening a new one.
        assertNull(bank.reply());
        assertEquals(DEPOSIT, text(info, R.id.txtAccountNumber));
        assertEquals("720104", text(info, R.id.txtChequeSerial));
        assertEquals("علی رضایی", text(info, R.id.txtPerson));

        tap(info, R.string.card_btn_next);
        SubmitChequeActivity issue = bank.next();
        addReceiver(issue);
        type(issue, R.id.etChequeAmount, "45000000");
        type(issue, R.id.etChequeDescription, "قسط خودرو");
        issue.findViewById(R.id.txtChequeDate).performClick();
        // The bank must store this date as 14030930, with year, month and day run together.
        pickDate(1403, 9, 30);
        tap(issue, R.string.title_activity_cheque_register);
        assertNull(bank.reply());
        assertEquals("با موفقیت انجام شد", dialogMessage());
        // These checks read the leaf from the bank's data, so they prove what was sent and not
        // only what was shown.
        assertEquals("ISSUED", leaf(BLANK_LEAF).path("state").asText());
        assertEquals(45000000L, leaf(BLANK_LEAF).path("amount").asLong());
        assertEquals("14030930", leaf(BLANK_LEAF).path("dueDate").asText());
        // The first holder must be the receiver added earlier, matched by national code.
        assertEquals("0087654321", leaf(BLANK_LEAF).path("holders").get(0).path("idCode").asText());
    }

    @Test
    public void inquiryShowsTheChequeOnly() throws Exception {
        AcceptChequeReceiverActivity inquiry = inquire(R.string.cheque_inquiry, TO_ACCEPT);
        assertNull(bank.reply());
        // Here the amount is shown ungrouped, and the person as name and id joined by a dash.
        assertEquals("45000000", text(inquiry, R.id.txtChequeAmountValue));
        assertEquals("1403/07/15", text(inquiry, R.id.txtChequeDate));
        assertEquals("علی رضایی-0012345678", text(inquiry, R.id.txtPerson));
        // Reached through the plain inquiry entry, the accept and refuse buttons stay hidden.
        assertFalse(inquiry.findViewById(R.id.btnAcceptCheque).isShown());
        assertFalse(inquiry.findViewById(R.id.btnDenyCheque).isShown());
    }

    @Test
    public void holderRefusesTheChequeWithAReason() throws Exception {
        AcceptChequeReceiverActivity answer = inquire(R.string.title_activity_cheque_accept, TO_ACCEPT);
        // The inquiry reply is taken before answering, so the refusal's reply is the next one.
        bank.reply();
        type(answer, R.id.etDenyDescription, "مبلغ نادرست");
        tap(answer, R.string.cheque_btn_deny);
        assertNull(bank.reply());
        assertEquals("با موفقیت انجام شد", dialogMessage());
        // asBoolean(true) gives true for a missing field, so this passes only if the bank stored
        // accepted as false.
        assertEquals(false, leaf(TO_ACCEPT).path("holders").get(0).path("accepted").asBoolean(true));
        assertEquals("مبلغ نادرست", leaf(TO_ACCEPT).path("holders").get(0).path("note").asText());
    }

    @Test
    public void acceptedChequeIsTransferredToANewHolder() throws Exception {
        // The transfer screen opens from the inquiry screen's transfer button, used here on an
        // already accepted cheque.
        AcceptChequeReceiverActivity find = inquire(R.string.cheque_transfer, ACCEPTED);
        bank.reply();
        tap(find, R.string.cheque_transfer_compelete);
        ChequeTransferActivity transfer = bank.next();
        addReceiver(transfer);
        type(transfer, R.id.etChequeDescription, "پرداخت بدهی");
        tap(transfer, R.string.cheque_btn_transfer);
        assertNull(bank.reply());
        assertEquals("با موفقیت انجام شد", dialogMessage());
        assertEquals("0087654321", leaf(ACCEPTED).path("holders").get(0).path("idCode").asText());
        // As above, a missing given field would read as true and fail the check.
        assertEquals(false, leaf(ACCEPTED).path("transfers").get(0).path("given").asBoolean(true));
    }

    /** Opens a cheque menu entry's inquiry screen and asks about the cheque; the bank's reply is still to come. */
    AcceptChequeReceiverActivity inquire(int entry, String sayadId) throws Exception {
        // Each call logs in again through menu().
        tap(menu(), entry);
        AcceptChequeReceiverActivity screen = bank.next();
        type(screen, R.id.etChequeSayadId, sayadId);
        tap(screen, R.string.cheque_btn_inquiry);
        // Returned before bank.reply(), so each caller takes the inquiry reply itself.
        return screen;
    }

    /** Adds Maryam as the receiver through the add-person screen and its type picker. */
    void addReceiver(Activity screen) throws Exception {
        tap(screen, R.string.title_activity_cheque_add_person);
        AddChequePersonActivity person = bank.next();
        type(person, R.id.etNationalCode, "0087654321");
        type(person, R.id.etFullName, "مریم احمدی");
        // Type index 0 must show as the type label checked below.
        choosePickerItem(person, R.id.txtReceiverType, 0);
        tap(person, R.string.title_activity_cheque_add_person);
        // Adding asks for confirmation. The positive button is pressed and the looper run so the
        // person screen finishes before its result is passed back.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BankRule.returnResult(screen, person);
        assertEquals("مریم احمدی", text(screen, R.id.txtChequePersonName));
        assertEquals("مشتری حقیقی", text(screen, R.id.txtChequePersonType));
    }
}
