/*
 * Shows the outcome of a bill payment from a BillPaymentResponse passed as the "result" extra, and
 * lets the user share a picture of it. onCreate reports success or failure through the inherited
 * showResult, then recomputes the amount and service code from the response's ids using the entry
 * screens' rules, and fills the table. Sharing renders the result layout into a bitmap, writes it
 * as a PNG to external storage and opens a share chooser; a grant for request code 7 starts this.
 * onBackPressed decides where the user lands, and backClick goes through it.
 */
package com.lorredex.mbs.ghavamin.activity.card.payBill;

import app.util.FormatUtils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.Toast;

import app.bank.model.response.transaction.BillPaymentResponse;
import app.ui.handlers.BaseActivity;
import app.ui.card.paybill.CardPayBillResultBackClickFirst;
import app.ui.card.paybill.CardPayBillResultBackClickSecond;
import app.ui.card.paybill.CardPayBillResultShareClick;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.LoginActivity;
import com.lorredex.mbs.ghavamin.activity.card.CardSubMenuActivity;
import com.lorredex.mbs.ghavamin.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CardPayBillResultActivity extends BaseActivity {

  /**
   * True when a "publicCommand" extra is present at all, whatever its value; it sends back
   * navigation to the login screen.
   */
  public boolean publicFlow;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_card_pay_bill_result);

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      BillPaymentResponse paymentInfo = (BillPaymentResponse) extras.get("result");
      String billType = (String) extras.get("billType");
      publicFlow = extras.get("publicCommand") != null;
      // sourceHistory and success are inherited fields, and they keep their existing values when
      // these extras are absent.
      if (extras.get("sourceHistory") != null) {
        sourceHistory = (Boolean) extras.get("sourceHistory");
      }
      // showResult runs only when a "success" extra exists; errorDescription is passed when
      // present and null otherwise.
      if (extras.get("success") != null) {
        success = (String) extras.get("success");
        if (extras.get("errorDescription") != null) {
          showResult(success, (String) extras.get("errorDescription"));
        } else {
          showResult(success, null);
        }
      }

      // paymentInfo is read outside the success check, so a "result" extra is needed whenever
      // extras exist. For paymentId "4500123" the amount is 45000, and for billId "1234567800193"
      // index 11 gives the service code "9".
      String billId = paymentInfo.billId;
      String paymentId = paymentInfo.paymentId;
      long amount = Long.parseLong(paymentId.substring(0, paymentId.length() - 5)) * 1000;
      String amountStr = String.valueOf(amount);
      int serviceCodeIndex = billId.length() - 2;
      String serviceCode = billId.substring(serviceCodeIndex, serviceCodeIndex + 1);

      // For a penalty bill with code "9", the four digits before the last one replace it:
      // "1234567800193" gives "0019", which parseInt turns into 19.
      if (FormatUtils.isPenaltyBill(billType) && serviceCode.equals("9")) {
        setTitle(R.string.title_activity_card_pay_penalty);
        serviceCodeIndex = paymentInfo.billId.length() - 5;
        serviceCode = paymentInfo.billId.substring(serviceCodeIndex, serviceCodeIndex + 4);
      }

      // Codes without a case keep the unknown label and no icon; cases 19 and 29 can only come
      // from the four-digit penalty code.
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

      TextView accountNo = (TextView) findViewById(R.id.account_no);
      accountNo.setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(paymentInfo.cardNo, "-", 4, 1)));
      ((TextView) findViewById(R.id.desc)).setText(getString(R.string.lbl_card_no));

      ((TextView) findViewById(R.id.datetime)).setText(FormatUtils.toDisplay(paymentInfo.dateTime));

      TextView serviceCodeLvl = (TextView) findViewById(R.id.service_code);
      serviceCodeLvl.setText(getString(resId));
      serviceCodeLvl.setCompoundDrawablesWithIntrinsicBounds(resImg, 0, 0, 0);

      ((TextView) findViewById(R.id.billId)).setText(FormatUtils.toDisplay(paymentInfo.billId));
      ((TextView) findViewById(R.id.paymentId)).setText(FormatUtils.toDisplay(paymentInfo.paymentId));
      ((TextView) findViewById(R.id.amount)).setText(
          FormatUtils.toDisplay(FormatUtils.insertSeparator(amountStr, ",", 3, 0)));
      // Without a reference number the whole row is removed from the table instead of being left
      // blank.
      if (paymentInfo.referenceNo != null)
        ((TextView) findViewById(R.id.referenceNo)).setText(FormatUtils.toDisplay(paymentInfo.referenceNo));
      else
        ((TableLayout) findViewById(R.id.contentTable)).removeView(
            findViewById(R.id.referenceNoRow));
    }

    // The header and button listeners are set up even when there were no extras.
    TextView title = (TextView) findViewById(R.id.title);
    CardPayBillResultBackClickFirst cardPayBillResultBackClickFirst = new CardPayBillResultBackClickFirst(this);
    title.setOnClickListener(cardPayBillResultBackClickFirst);
    title.setText(getTitle());

    ImageButton back = (ImageButton) findViewById(R.id.backButton);
    CardPayBillResultBackClickSecond cardPayBillResultBackClickSecond = new CardPayBillResultBackClickSecond(this);
    back.setOnClickListener(cardPayBillResultBackClickSecond);

    // The refresh_button view is reused here as a visible share button.
    ImageView shareButton = (ImageView) findViewById(R.id.refresh_button);
    shareButton.setVisibility(View.VISIBLE);
    shareButton.setImageResource(R.drawable.share);
    CardPayBillResultShareClick cardPayBillResultShareClick = new CardPayBillResultShareClick(this);
    shareButton.setOnClickListener(cardPayBillResultShareClick);
  }

  /**
   * Uses the view's current size, so the view must already be laid out; a zero width or height
   * makes createBitmap throw. The background, or a light gray fill when there is none, is drawn
   * first, underneath the content.
   */
  public static Bitmap captureView(View v) {
    Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bm);
    Drawable bgDrawable = v.getBackground();
    if (bgDrawable != null) {
      bgDrawable.draw(canvas);
    } else {
      canvas.drawColor(Color.parseColor("#eeeeee"));
    }
    v.draw(canvas);
    return bm;
  }

  /**
   * Sends the layout's back button through onBackPressed, so both take the same route.
   */
  public void backClick(View view) {
    onBackPressed();
  }

  /**
   * The file name is the current time in milliseconds, so each save creates a new file in the
   * Pictures folder of external storage; the quality argument has no effect for PNG. If an
   * IOException occurs, nothing is shared and no message is shown.
   */
  public final void saveBitmap(Bitmap bitmap) {

    String fileName = String.valueOf(System.currentTimeMillis());

    String path = Environment.getExternalStorageDirectory()
        .toString() + File.separator + "Pictures/" + fileName + ".png";

    File file = new File(path);
    FileOutputStream fOut;
    try {
      fOut = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
      fOut.flush();
      fOut.close();

      File imageFileToShare = new File(path);
      // open the SendTo menu
      shareImage(path, imageFileToShare);
    } catch (IOException e) {
    }
  }

  public final void shareImage(String path, File imageFileToShare) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.putExtra(Intent.ACTION_ALL_APPS, new String[]{""});
    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.setType("image/png");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Uri photoURI = FileProvider.getUriForFile(this,
          "com.lorredex.mbs.ghavamin.provider",
          imageFileToShare);
      intent.putExtra(Intent.EXTRA_STREAM, photoURI);
    } else {
      intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
    }
    startActivity(Intent.createChooser(intent, getString(R.string.share)));
  }

  @Override
  public void onBackPressed() {
    Intent intent;
    // The public flow is checked first, so it goes to the login screen even when sourceHistory is
    // set. With sourceHistory, the normal back behaviour returns to the previous screen; otherwise
    // the card submenu is opened.
    if (publicFlow) {
      intent = new Intent(this, LoginActivity.class);
    } else if (sourceHistory) {
      super.onBackPressed();
      return;
    } else {
      intent = new Intent(this, CardSubMenuActivity.class);
    }
    // FLAG_ACTIVITY_CLEAR_TOP clears any activities above the target if it is already in the task,
    // and finish removes this screen as well.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }

  @Override public void onRequestPermissionsResult(int requestCode, String permissions[],
      int[] grantResults) {
    switch (requestCode) {
      // 7 must match the code used when the permission was requested; on a grant, the share layout
      // is captured and saved, which also opens the share chooser.
      case 7:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          LinearLayout share = (LinearLayout) findViewById(R.id.linearLayout_activity_result_share);
          if (share != null) {
            Bitmap bitmap = captureView(share);
            saveBitmap(bitmap);
          }
        } else
          Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_LONG).show();
    }
  }
}
