/*
 * Collects a bill id and payment id for a card passed in by the caller, either typed into two
 * fields or read from a scanned barcode, and opens the confirmation screen with them. Both entry
 * paths, submit and the scanner result in onActivityResult, run validateInputs before openConfirm.
 * openConfirm derives the amount and a one-digit service code from the two ids. On API 23 and
 * later, scanning needs camera permission first; callBarcode stops after requesting it, and
 * onRequestPermissionsResult starts the scanner once access is granted.
 */
package com.lorredex.mbs.ghavamin.activity.card.payBill;

import app.util.FormatUtils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import app.util.NationalCodeValidator;
import app.dialog.ActionDialog;
import app.protocol.PageLevel;
import app.protocol.ScoreType;
import app.ui.handlers.BaseActivity;
import app.ui.card.paybill.CardPayBillBackClickFirst;
import app.ui.card.paybill.CardPayBillBackClickSecond;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;
import com.lorredex.mbs.ghavamin.activity.BarcodeScanner;

public class CardPayBillActivity extends BaseActivity {

  /**
   * Card number from the "cardNo" extra, shown in the header and forwarded unchanged to the
   * confirmation screen.
   */
  public String cardNo;
  /**
   * Bill type from the "billType" extra; it selects the penalty title and is forwarded to the
   * confirmation screen.
   */
  public String billType;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    pageLevel = PageLevel.DETAIL_MENU;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_card_pay_bill);

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      cardNo = (String) extras.get("cardNo");
      billType = (String) extras.get("billType");
    }

    // setTitle has to run before the header text is filled from getTitle() below, otherwise
    // penalty bills would show the default title.
    if (FormatUtils.isPenaltyBill(billType)) {
      setTitle(R.string.title_activity_card_pay_penalty);
    }

    TextView accountNo = (TextView) findViewById(R.id.account_no);
    accountNo.setText(cardNo);
    ((TextView) findViewById(R.id.desc)).setText(getString(R.string.lbl_card_no));

    TextView title = (TextView) findViewById(R.id.title);
    CardPayBillBackClickFirst cardPayBillBackClickFirst = new CardPayBillBackClickFirst(this);
    title.setOnClickListener(cardPayBillBackClickFirst);
    title.setText(getTitle());
    ImageButton back = (ImageButton) findViewById(R.id.backButton);
    CardPayBillBackClickSecond cardPayBillBackClickSecond = new CardPayBillBackClickSecond(this);
    back.setOnClickListener(cardPayBillBackClickSecond);
  }

  /**
   * The scanner uses request code 42, which onActivityResult matches; code 10 ties the permission
   * request to its case in onRequestPermissionsResult. Before API 23 the camera permission is
   * granted at install, so no runtime check is made.
   */
  public void callBarcode(View view) {
    Intent intent = null;
    if (Build.VERSION.SDK_INT >= 23) {
      int hasUsersSMSPermission =
          checkSelfPermission(android.Manifest.permission.CAMERA);
      if (hasUsersSMSPermission != PackageManager.PERMISSION_GRANTED) {
        String[] PERMISSIONS = {android.Manifest.permission.CAMERA};
        requestPermissions(PERMISSIONS, 10);
        return;
      } else {
        intent = new Intent(this, BarcodeScanner.class);
      }
    } else {
      intent = new Intent(this, BarcodeScanner.class);
    }
    startActivityForResult(intent, 42);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 42)
      if (resultCode == RESULT_OK) {
        Bundle extras = data.getExtras();
        String code = extras.getString("BARCODE");

        String billId = "", paymentId = "";

        // the first 13 digits are the bill id, the rest is the payment id
        try {
          // Parsing through long drops leading zeros, so "0001234567890" becomes "1234567890". A
          // code shorter than 13 characters or holding non-digits throws, is caught, and leaves
          // billId as the empty string passed to validateInputs.
          long b = Long.parseLong(code.substring(0, 13));
          billId = String.valueOf(b);
        } catch (Exception e) {
        }

        try {
          // Same handling for the rest of the code: leading zeros are dropped, and a missing or
          // non-numeric tail leaves paymentId empty.
          long p = Long.parseLong(code.substring(13));
          paymentId = String.valueOf(p);
        } catch (Exception e) {
        }

        if (validateInputs(billId, paymentId)) openConfirm(billId, paymentId);
      }
  }

  /**
   * Assumes paymentId has more than five digits; with exactly five, parseLong receives an empty
   * string and throws. Example: paymentId "4500123" keeps "45", giving amount 45000; billId
   * "1234567890123" has length 13, so index 11 picks "2" as the service code.
   */
  public final void openConfirm(String billId, String paymentId) {
    Intent intent = new Intent(this, CardPayBillConfirmActivity.class);
    intent.putExtra("cardNo", cardNo);
    intent.putExtra("billId", billId);
    intent.putExtra("billType", billType);
    intent.putExtra("paymentId", paymentId);
    // the amount is the payment id without its last five digits, in thousands
    long amount = Long.parseLong(paymentId.substring(0, paymentId.length() - 5)) * 1000;
    intent.putExtra("amount", String.valueOf(amount));
    // the service code is the second to last digit of the bill id
    int serviceCodeIndex = billId.length() - 2;
    intent.putExtra("serviceCode", billId.substring(serviceCodeIndex, serviceCodeIndex + 1));
    startActivity(intent);
  }

  /**
   * Only request code 10 is handled; a grant starts the scanner with 42, so its result reaches
   * onActivityResult just like a scan begun in callBarcode.
   */
  @Override public void onRequestPermissionsResult(int requestCode, String permissions[],
      int[] grantResults) {
    switch (requestCode) {
      case 10:
        // grantResults can be empty if the permission request is interrupted, so its length is
        // checked first.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          Intent intent = new Intent(this, BarcodeScanner.class);
          startActivityForResult(intent, 42);
        } else
          Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * The typed ids are used as entered, without the leading-zero stripping that the barcode path
   * gets from parsing.
   */
  public void submit(View view) {
    String billId = ((EditText) findViewById(R.id.bill_id)).getText().toString();
    String paymentId = ((EditText) findViewById(R.id.payment_id)).getText().toString();

    if (validateInputs(billId, paymentId)) openConfirm(billId, paymentId);
  }

  /**
   * Returns false when either id fails the required-field check, or when
   * NationalCodeValidator.validate() returns any value other than zero; the second case also shows
   * an error dialog, which is kept in the inherited dialog field.
   */
  public final boolean validateInputs(String billId, String paymentId) {
    if (!FormatUtils.validateRequired(this, billId, R.string.fld_bill_id)
        || !FormatUtils.validateRequired(this, paymentId, R.string.fld_payment_id)) {
      return false;
    }

    NationalCodeValidator nationalValidator = new NationalCodeValidator(billId, paymentId);
    if (nationalValidator.validate() != 0) {
      ActionDialog actionDialog = new ActionDialog(this, null, R.layout.fragment_confirm_dialog, null,
          getString(R.string.msg_invalid_inputs), null, ScoreType.NEUTRAL);
      actionDialog.buildView();
      (dialog = actionDialog.create()).show();
      actionDialog.dialog = dialog;
      return false;
    }
    return true;
  }
}
