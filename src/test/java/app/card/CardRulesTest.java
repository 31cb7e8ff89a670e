/*
 * Exercises the card forms without logging in. Each test builds the activity with Robolectric from
 * an intent carrying a card number, fills fields, and inspects either the intent the form starts
 * next or the dialog it shows. Bill payment must refuse ids whose check digits fail, and a scanned
 * barcode must fill both ids. The transfer form's expiry field must round-trip between its text
 * and its month and year pickers.
 */
package app.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lorredex.mbs.ghavamin.BankRule;
import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.BarcodeScanner;
import com.lorredex.mbs.ghavamin.activity.card.payBill.CardPayBillActivity;
import com.lorredex.mbs.ghavamin.activity.card.transfer.CardTransferActivity;

import app.protocol.CommandCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules the card forms check before anything is sent: bill ids and the expiry date. */
@RunWith(RobolectricTestRunner.class)
public class CardRulesTest {

    /** Types the ids into the bill form and returns the confirm screen it opens, or null. */
    static Intent payBill(String billId, String paymentId) {
        Intent start = new Intent().putExtra("cardNo", "6395-9912-3456-7896");
        CardPayBillActivity form = Robolectric.buildActivity(CardPayBillActivity.class, start).setup().get();
        BankRule.type(form, R.id.bill_id, billId);
        BankRule.type(form, R.id.payment_id, paymentId);
        BankRule.tap(form, R.string.card_btn_next);
        // Null when the form starts nothing, which is how a refused input shows up.
        return shadowOf(form).getNextStartedActivity();
    }

    @Test
    public void billAndPaymentIdsNeedTheirCheckDigits() {
        // A valid pair reaches the confirm screen with an amount and a service code taken from the
        // ids.
        Intent confirm = payBill("9123456701113", "12530428");
        assertEquals("125000", confirm.getStringExtra("amount"));
        assertEquals("1", confirm.getStringExtra("serviceCode"));

        // Each wrong pair changes one digit of the valid pair: the bill id's last digit, a middle
        // digit of the payment id, and the payment id's last digit.
        for (String[] wrong : new String[][]{{"9123456701112", "12530428"}, {"9123456701113", "12530438"},
                {"9123456701113", "12530427"}}) {
            assertNull(payBill(wrong[0], wrong[1]));
            // Every refusal must show the invalid-inputs message.
            assertEquals(BankRule.app().getString(R.string.msg_invalid_inputs), BankRule.dialogMessage());
        }
    }

    @Test
    public void aScannedBillGivesBothIds() {
        Intent start = new Intent().putExtra("cardNo", "6395-9912-3456-7896");
        CardPayBillActivity form = Robolectric.buildActivity(CardPayBillActivity.class, start).setup().get();
        // Camera permission is granted first, so that the tap starts the scanner for a result.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BankRule.tap(form, R.string.title_activity_barcode_scanner);
        ShadowActivity.IntentForResult scan = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(BarcodeScanner.class.getName(), scan.intent.getComponent().getClassName());
        // The 26-digit code is the 13-digit bill id followed by the payment id padded with leading
        // zeros. The form must drop the zeros, giving 12530428, and open the confirm screen at
        // once.
        shadowOf(form).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("BARCODE", "91234567011130000012530428"));
        Intent confirm = shadowOf(form).getNextStartedActivity();
        assertEquals("9123456701113", confirm.getStringExtra("billId"));
        assertEquals("12530428", confirm.getStringExtra("paymentId"));
    }

    @Test
    public void theExpiryPickerWritesAndReadsYearSlashMonth() {
        Intent start = new Intent().putExtra("cardNo", "6395-9912-3456-7896").putExtra("action", CommandCode.CARD_TRANSFER);
        CardTransferActivity form = Robolectric.buildActivity(CardTransferActivity.class, start).setup().get();
        TextView field = form.findViewById(R.id.exp_date);
        field.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker year = dialog.findViewById(R.id.yearPicker);
        ((NumberPicker) dialog.findViewById(R.id.monthPicker)).setValue(7);
        year.setValue(year.getMinValue() + 3);
        dialog.findViewById(R.id.confirm).performClick();
        // Only the last two digits of the year are written, so a chosen year of 1406 would show as
        // 06/07.
        String yy = String.valueOf(year.getMinValue() + 3).substring(2);
        assertEquals(yy + "/07", field.getText().toString());
        // Reopening the picker must restore the chosen year from the field's text.
        field.performClick();
        assertEquals(year.getMinValue() + 3, ((NumberPicker) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yearPicker)).getValue());

        // Text set straight into the field is parsed as year/month. Month 13 opens the picker at
        // 1, while 11 is kept as it is.
        field.setText("05/13");
        field.performClick();
        assertEquals(1, ((NumberPicker) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.monthPicker)).getValue());
        field.setText("05/11");
        field.performClick();
        assertEquals(11, ((NumberPicker) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.monthPicker)).getValue());
    }
}
