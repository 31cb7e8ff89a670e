package app.cheque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;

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
import org.robolectric.shadows.ShadowDialog;

/** Sayad cheques: issue one of the user's leaves, and inquire, accept or refuse, and pass on the cheques he holds. */
@RunWith(RobolectricTestRunner.class)
public class SayadChequeTest extends ChequeFlow {

    @Test
    public void scannedLeafIsIssuedToItsReceiver() throws Exception {
        Activity menu = menu();
        click(menu, R.string.cheque_menu_issue);
        ChequeSayadInfoActivity info = bank.next();
        shadowOf(BankRule.app()).grantPermissions(Manifest.permission.CAMERA);
        click(info, R.string.cheque_btn_scan);
        Intent scan = started(BarcodeScanner.class);
        BarcodeScanner scanner = open(BarcodeScanner.class, scan);
        scanner.handleResult(new Result("IR-CHEQUE\n" + BLANK_LEAF, null, null, BarcodeFormat.QR_CODE));
        answer(info, scan, scanner);
        assertEquals(BLANK_LEAF, text(info, R.id.etChequeSayadId));
        click(info, R.string.cheque_btn_inquiry);
        assertNull(reply());
        assertEquals(DEPOSIT, text(info, R.id.txtAccountNumber));
        assertEquals("720104", text(info, R.id.txtChequeSerial));
        assertEquals("علی رضایی", text(info, R.id.txtPerson));

        click(info, R.string.cheque_btn_continue);
        SubmitChequeActivity issue = bank.next();
        addReceiver(issue);
        type(issue, R.id.etChequeAmount, "45000000");
        type(issue, R.id.etChequeDescription, "قسط خودرو");
        issue.findViewById(R.id.txtChequeDate).performClick();
        pickDate(1403, 9, 30);
        click(issue, R.string.title_activity_cheque_register);
        assertNull(reply());
        assertEquals("با موفقیت انجام شد", dialog());
        assertEquals("ISSUED", leaf(BLANK_LEAF).path("state").asText());
        assertEquals(45000000L, leaf(BLANK_LEAF).path("amount").asLong());
        assertEquals("14030930", leaf(BLANK_LEAF).path("dueDate").asText());
        assertEquals("0087654321", leaf(BLANK_LEAF).path("holders").get(0).path("idCode").asText());
    }

    @Test
    public void inquiryShowsTheChequeOnly() throws Exception {
        Activity menu = menu();
        click(menu, R.string.cheque_inquiry);
        AcceptChequeReceiverActivity inquiry = bank.next();
        type(inquiry, R.id.etChequeSayadId, TO_ACCEPT);
        click(inquiry, R.string.cheque_btn_inquiry);
        assertNull(reply());
        assertEquals("45000000", text(inquiry, R.id.txtChequeAmountValue));
        assertEquals("1403/07/15", text(inquiry, R.id.txtChequeDate));
        assertEquals("علی رضایی-0012345678", text(inquiry, R.id.txtPerson));
        assertFalse(inquiry.findViewById(R.id.btnAcceptCheque).isShown());
        assertFalse(inquiry.findViewById(R.id.btnDenyCheque).isShown());
    }

    @Test
    public void holderRefusesTheChequeWithAReason() throws Exception {
        Activity menu = menu();
        click(menu, R.string.title_activity_cheque_accept);
        AcceptChequeReceiverActivity answer = bank.next();
        type(answer, R.id.etChequeSayadId, TO_ACCEPT);
        click(answer, R.string.cheque_btn_inquiry);
        reply();
        type(answer, R.id.etDenyDescription, "مبلغ نادرست");
        click(answer, R.string.cheque_btn_deny);
        assertNull(reply());
        assertEquals("با موفقیت انجام شد", dialog());
        assertEquals(false, leaf(TO_ACCEPT).path("holders").get(0).path("accepted").asBoolean(true));
        assertEquals("مبلغ نادرست", leaf(TO_ACCEPT).path("holders").get(0).path("note").asText());
    }

    @Test
    public void acceptedChequeIsTransferredToANewHolder() throws Exception {
        Activity menu = menu();
        click(menu, R.string.cheque_transfer);
        AcceptChequeReceiverActivity find = bank.next();
        type(find, R.id.etChequeSayadId, ACCEPTED);
        click(find, R.string.cheque_btn_inquiry);
        reply();
        click(find, R.string.cheque_transfer_compelete);
        ChequeTransferActivity transfer = bank.next();
        addReceiver(transfer);
        type(transfer, R.id.etChequeDescription, "پرداخت بدهی");
        click(transfer, R.string.cheque_btn_transfer);
        assertNull(reply());
        assertEquals("با موفقیت انجام شد", dialog());
        assertEquals("0087654321", leaf(ACCEPTED).path("holders").get(0).path("idCode").asText());
        assertEquals(false, leaf(ACCEPTED).path("transfers").get(0).path("given").asBoolean(true));
    }

    /** Adds Maryam as the receiver through the add-person screen and its type picker. */
    static void addReceiver(Activity screen) {
        click(screen, R.string.cheque_btn_add_person);
        Intent asked = started(AddChequePersonActivity.class);
        AddChequePersonActivity person = open(AddChequePersonActivity.class, asked);
        type(person, R.id.etNationalCode, "0087654321");
        type(person, R.id.etFullName, "مریم احمدی");
        person.findViewById(R.id.txtReceiverType).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker)).setValue(0);
        picker.findViewById(R.id.confirm).performClick();
        click(person, R.string.cheque_btn_add_person);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answer(screen, asked, person);
        assertEquals("مریم احمدی", text(screen, R.id.txtChequePersonName));
        assertEquals("مشتری حقیقی", text(screen, R.id.txtChequePersonType));
    }
}
