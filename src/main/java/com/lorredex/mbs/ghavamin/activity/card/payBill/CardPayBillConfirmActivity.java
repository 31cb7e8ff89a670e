/*
 * Shows the bill id, payment id, amount and bill kind for review, then hands every value on to the
 * PIN screen. All values come from intent extras set by one of the two entry screens, and
 * publicCommand is only present when the public screen started the flow. The service code is
 * mapped to a label and icon, and that label is kept in billName so confirm can forward it.
 */
package com.lorredex.mbs.ghavamin.activity.card.payBill;

import app.util.FormatUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.login.ui.LoginAction;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;
import app.ui.card.paybill.CardPayBillConfirmBackClick;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class CardPayBillConfirmActivity extends BaseActivity {

  public String cardNo;
  public String billType;
  public String billId;
  public String paymentId;
  public String amount;
  public String serviceCode;
  public String billName;
  public String publicCommand;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    pageLevel = PageLevel.DETAIL_MENU;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_card_pay_bill_confirm);

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      cardNo = (String) extras.get("cardNo");
      billId = (String) extras.get("billId");
      billType = (String) extras.get("billType");
      paymentId = (String) extras.get("paymentId");
      serviceCode = (String) extras.get("serviceCode");
      amount = (String) extras.get("amount");
      publicCommand = (String) extras.get("publicCommand");
    }

    TextView accountNo = (TextView) findViewById(R.id.account_no);
    accountNo.setText(cardNo);
    ((TextView) findViewById(R.id.desc)).setText(getString(R.string.lbl_card_no));

    ((TextView) findViewById(R.id.billId)).setText(billId);
    ((TextView) findViewById(R.id.paymentId)).setText(paymentId);
    ((TextView) findViewById(R.id.amount)).setText(FormatUtils.insertSeparator(amount, ",", 3, 0));

    // For penalty bills whose one-digit code is "9", the code is replaced by the four digits just
    // before the last digit of the bill id. For billId "1234567800193" (length 13), index 8 gives
    // "0019", which parses to 19. Cases 19 and 29 can only be reached this way, because the
    // one-digit code is at most 9.
    if (FormatUtils.isPenaltyBill(billType) && serviceCode.equals("9")) {
      setTitle(R.string.title_activity_card_pay_penalty);
      int serviceCodeIndex = billId.length() - 5;
      serviceCode = billId.substring(serviceCodeIndex, serviceCodeIndex + 4);
    }

    // Any code without a case keeps the unknown label and resImg 0, so no left icon is set; a
    // non-numeric code makes parseInt throw.
    int resId = R.string.unknown, resImg = 0;
    switch (Integer.parseInt(serviceCode)) {
      case 1:
        resId = R.string.bill1;
        resImg = R.drawable.bill1;
        break;
      case 2:
        resId = R.string.bill2;
        resImg = R.drawable.bill2;
        break;
      case 3:
        resId = R.string.bill3;
        resImg = R.drawable.bill3;
        break;
      case 4:
        resId = R.string.bill4;
        resImg = R.drawable.bill4;
        break;
      case 5:
        resId = R.string.bill5;
        resImg = R.drawable.bill5;
        break;
      case 6:
        resId = R.string.bill6;
        resImg = R.drawable.bill6;
        break;
      case 9:
      case 19:
      case 29:
        resId = R.string.bill7;
        resImg = R.drawable.bill7;
        break;
    }
    // billName is the label shown on screen, so the PIN screen receives the same text the user
    // saw.
    billName = getString(resId);
    TextView serviceCodeLvl = (TextView) findViewById(R.id.service_code);
    serviceCodeLvl.setText(getString(resId));
    serviceCodeLvl.setCompoundDrawablesWithIntrinsicBounds(resImg, 0, 0, 0);

    TextView title = (TextView) findViewById(R.id.title);
    CardPayBillConfirmBackClick cardPayBillConfirmBackClick =
        new CardPayBillConfirmBackClick(this);
    title.setOnClickListener(cardPayBillConfirmBackClick);
    title.setText(getTitle());

  }

  public void backClick(View view) {
    finish();
  }

  /**
   * Forwards the raw amount string, not the separator-formatted text on screen, and passes
   * publicCommand on unchanged, including null when it was never set.
   */
  public void confirm(View view) {
    Intent intent = new Intent(this, CardPayBillPinActivity.class);
    intent.putExtra("cardNo", cardNo);
    intent.putExtra("billName", billName);
    intent.putExtra("billId", billId);
    intent.putExtra("billType", billType);
    intent.putExtra("paymentId", paymentId);
    intent.putExtra("amount", amount);
    intent.putExtra("publicCommand", publicCommand);
    intent.putExtra("preActivity", LoginAction.LOGIN);
    startActivity(intent);
  }
}
