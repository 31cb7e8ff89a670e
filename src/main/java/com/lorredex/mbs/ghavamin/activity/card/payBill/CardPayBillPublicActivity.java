/*
 * Lets a user pay a bill with a card number typed on this screen rather than passed in, and starts
 * the same confirmation flow with publicCommand set to "true". The card number, bill id and
 * payment id are EditText fields that are read when needed, and the card number is formatted with
 * "-" as it is typed. Both submit and the scanner result check the two ids with validateInputs and
 * then the card number. After that, openConfirm derives the amount and service code. Camera
 * permission is handled as on the card screen, but with request code 11.
 */
package com.lorredex.mbs.ghavamin.activity.card.payBill;

import app.util.FormatUtils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.login.ui.LoginAction;
import app.util.NationalCodeValidator;
import app.dialog.ActionDialog;
import app.protocol.PageLevel;
import app.protocol.ScoreType;
import app.command2.SeparatorTextWatcher;
import app.ui.handlers.BaseActivity;
import app.ui.card.paybill.CardPayBillPublicBackClickFirst;
import app.ui.card.paybill.CardPayBillPublicBackClickSecond;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.activity.BarcodeScanner;

public class CardPayBillPublicActivity extends BaseActivity {

  /**
   * Holds the view, not the text; the text is read at each use and still contains the "-"
   * separators, which the PIN screen strips.
   */
  public EditText cardNo;
  public EditText billId;
  public EditText paymentId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    pageLevel = PageLevel.DETAIL_MENU;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_card_pay_bill_public);

    cardNo = (EditText) findViewById(R.id.cardNo);
    cardNo.addTextChangedListener(new SeparatorTextWatcher(cardNo, "-"));
    billId = (EditText) findViewById(R.id.bill_id);
    paymentId = (EditText) findViewById(R.id.payment_id);

    TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
    CardPayBillPublicBackClickFirst cardPayBillPublicBackClickFirst = new CardPayBillPublicBackClickFirst(this);
    title.setOnClickListener(cardPayBillPublicBackClickFirst);
    title.setText(getTitle());
    ImageButton back = (ImageButton) findViewById(R.id.backButton);
    CardPayBillPublicBackClickSecond cardPayBillPublicBackClickSecond = new CardPayBillPublicBackClickSecond(this);
    back.setOnClickListener(cardPayBillPublicBackClickSecond);
  }

  public void callBarcode(View view) {
    // The card number is checked before any permission request or scan, so scanning only starts
    // once a valid card has been entered.
    if (!FormatUtils.validateCardNo(this, cardNo.getText().toString(), getString(R.string.msg_invalid_card_no))) return;

    Intent intent = null;
    if (Build.VERSION.SDK_INT >= 23) {
      int hasUsersSMSPermission =
          checkSelfPermission(android.Manifest.permission.CAMERA);
      if (hasUsersSMSPermission != PackageManager.PERMISSION_GRANTED) {
        String[] PERMISSIONS = {android.Manifest.permission.CAMERA};
        // 11 must match the case in onRequestPermissionsResult, and 42 below must match
        // onActivityResult.
        requestPermissions(PERMISSIONS, 11);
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

        String bId = "", pId = "";

        // the first 13 digits are the bill id, the rest is the payment id
        try {
          long b = Long.parseLong(code.substring(0, 13));
          bId = String.valueOf(b);
        } catch (Exception e) {
        }

        try {
          long p = Long.parseLong(code.substring(13));
          pId = String.valueOf(p);
        } catch (Exception e) {
        }
        // The parsed ids are written back into the fields even when empty or invalid, so the user
        // can see and correct them before submitting.
        billId.setText(bId);
        paymentId.setText(pId);

        // && short-circuits, so the card number is only checked after both ids pass.
        if (validateInputs(bId, pId) &&
            FormatUtils.validateCardNo(this, cardNo.getText().toString(), getString(R.string.msg_invalid_card_no)))
          openConfirm(bId, pId);
      }
  }

  /**
   * The parameters billId and paymentId hide the EditText fields of the same name, so here they
   * are the strings. No billType extra is sent, so the confirmation screen reads null for it. For
   * paymentId "4500123" the amount is 45000, and for a 13-digit bill id the twelfth digit becomes
   * the service code.
   */
  public final void openConfirm(String billId, String paymentId) {
    Intent intent = new Intent(this, CardPayBillConfirmActivity.class);
    intent.putExtra("cardNo", cardNo.getText().toString());
    intent.putExtra("billId", billId);
    intent.putExtra("paymentId", paymentId);
    // the amount is the payment id without its last five digits, in thousands
    long amount = Long.parseLong(paymentId.substring(0, paymentId.length() - 5)) * 1000;
    intent.putExtra("amount", String.valueOf(amount));
    // the service code is the second to last digit of the bill id
    int serviceCodeIndex = billId.length() - 2;
    intent.putExtra("serviceCode", billId.substring(serviceCodeIndex, serviceCodeIndex + 1));
    intent.putExtra("publicCommand", "true");
    intent.putExtra("preActivity", LoginAction.LOGIN);
    startActivity(intent);
  }

  @Override public void onRequestPermissionsResult(int requestCode, String permissions[],
      int[] grantResults) {
    switch (requestCode) {
      case 11:
        // On a grant the scanner starts directly, without checking the card number again;
        // callBarcode already checked it before asking for permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          Intent intent = new Intent(this, BarcodeScanner.class);
          startActivityForResult(intent, 42);
        } else
          Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Same check order as the scan path, using the ids as typed in the fields.
   */
  public void submit(View view) {
    String bId = billId.getText().toString();
    String pId = paymentId.getText().toString();

    if (validateInputs(bId, pId) &&
        FormatUtils.validateCardNo(this, cardNo.getText().toString(), getString(R.string.msg_invalid_card_no)))
      openConfirm(bId, pId);
  }

  /**
   * Same as the card screen's check: returns false when either id is missing, or when
   * NationalCodeValidator.validate() returns anything but zero, which also shows an error dialog
   * kept in the inherited dialog field. The parameter names hide the EditText fields here too.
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
