/*
 * Takes the card PIN, CVV2 and expiry date for a bill payment, then builds a BillPaymentRequest
 * and sends it. The bill details arrive as extras from the confirmation screen. A publicCommand of
 * "true" switches both the OTP message type and the command code to their public variants; any
 * other value, or none, selects the card variants. Date picking, OTP requests, progress handling
 * and sending are inherited.
 */
package com.lorredex.mbs.ghavamin.activity.card.payBill;

import app.util.FormatUtils;

import android.os.Bundle;
import android.view.View;

import app.protocol.CommandCode;
import app.protocol.MessageType;
import app.protocol.PageLevel;
import app.request.card.BillPaymentRequest;
import app.setting.nav.ExpiryDatePickerActivity;
import app.ui.card.paybill.CardPayBillPinBackClick;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class CardPayBillPinActivity extends ExpiryDatePickerActivity {

  public String cardNo;

  public String billId, paymentId, billType, billName, publicCommand;
  public String amount;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    pageLevel = PageLevel.DETAIL_MENU;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_card_pay_bill_pin);

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      billType = (String) extras.get("billType");
      billName = (String) extras.get("billName");
      cardNo = (String) extras.get("cardNo");
      billId = (String) extras.get("billId");
      paymentId = (String) extras.get("paymentId");
      amount = (String) extras.get("amount");
      publicCommand = (String) extras.get("publicCommand");
    }

    TextView accountNo = (TextView) findViewById(R.id.account_no);
    accountNo.setText(cardNo);
    ((TextView) findViewById(R.id.desc)).setText(getString(R.string.lbl_card_no));

    // dateField is an inherited field; the listener reads it when clicked, so it must be assigned
    // before the listener is set.
    dateField = (TextView) findViewById(R.id.exp_date);
    dateField.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showDatePicker(dateField);
      }
    });

    if (FormatUtils.isPenaltyBill(billType)) {
      setTitle(R.string.title_activity_card_pay_penalty);
    }

    TextView title = (TextView) findViewById(R.id.title);
    CardPayBillPinBackClick cardPayBillPinBackClick = new CardPayBillPinBackClick(this);
    title.setOnClickListener(cardPayBillPinBackClick);
    title.setText(getTitle());
  }

  /**
   * Requests a one-time password for the card and amount, passing billName together with the
   * chosen message type value.
   */
  public void btnRequestOtp(View view) {
    MessageType messageType =
        publicCommand != null && publicCommand.equals("true") ? MessageType.CARD_PAY_BILL_BEFORE_LOGIN
            : MessageType.CARD_PAY_BILL;
    requestOtp(cardNo, amount, messageType.value, billName);
  }

  public void submit(View view) {
    // Returns early only when isReady reports false and submitting is set; either condition alone
    // lets the submission go ahead.
    if (!isReady(progressDialog) && submitting) return;

    // The button is disabled and progress shown before validation, so each failing check below
    // must undo both and clear submitting so the user can try again.
    findViewById(R.id.submit).setEnabled(false);
    showProgress();

    String pin = ((EditText) findViewById(R.id.pin2)).getText().toString();
    String cvv2 = ((EditText) findViewById(R.id.cvv2)).getText().toString();

    if (!FormatUtils.validateRequired(this, ((TextView) findViewById(R.id.exp_date)).getText().toString(),
        R.string.lbl_exp_date)) {
      submitting = false;
      hideProgress();
      findViewById(R.id.submit).setEnabled(true);
      return;
    }
    // the expiry date is shown as MM/YY
    String expMonth = ((TextView) findViewById(R.id.exp_date)).getText().toString().substring(0, 2);
    // substring(3, 5) needs at least five characters in the field; the separator at index 2 is
    // skipped.
    String expYear = ((TextView) findViewById(R.id.exp_date)).getText().toString().substring(3, 5);
    if (!FormatUtils.validateExpiry(this, pin, cvv2, expYear, expMonth)) {
      submitting = false;
      hideProgress();
      findViewById(R.id.submit).setEnabled(true);
      return;
    }

    // Separators are removed from the stored cardNo itself, so a repeated submit works on the
    // already stripped number.
    cardNo = FormatUtils.removeSeparator(cardNo, "-");

    CommandCode commandCode =
        publicCommand != null && publicCommand.equals("true") ? CommandCode.PUBLIC_PAY_BILL
            : CommandCode.CARD_PAY_BILL;
    BillPaymentRequest request =
        new BillPaymentRequest(commandCode, cardNo, pin, cvv2, expMonth, expYear, billId,
            paymentId, amount, billType);

    String msg = request.buildRequest(this);
    sendRequest(msg, this);
  }
}
