/*
 * Displays the outcome of a gift-card request from a GiftCardInfo passed under "result". Optional
 * "success" and "errorDescription" extras go to showResult. "sourceHistory" decides where back
 * navigation leads, and "historyMode" decides whether the reference button shows. onCreate derives
 * the total from card count times per-card amount, formats amounts with separators, and turns the
 * reason code back into display text. requestReference sends a RequestReferenceRequest for the
 * referenceNo field stored in onCreate.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.gift;

import app.util.FormatUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableLayout;

import app.ui.handlers.BaseActivity;
import app.deposit.gift.listeners.GiftRequestResultBackClickListener;
import app.deposit.gift.listeners.GiftRequestResultBackClickListener2;
import app.deposit2.GiftCardInfo;
import app.protocol.PageLevel;
import app.deposit.RequestReferenceRequest;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.MainActivity;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class DepositGiftRequestResultActivity extends BaseActivity {

    public String referenceNo;

    /**
     * Static, so it holds the total from the most recently created instance across all instances.
     */
    public static long totalAmount;

    @Override
    public void onBackPressed() {
        // Coming from history uses normal back behaviour. Otherwise the user returns to
        // MainActivity with CLEAR_TOP, which removes the activities above it, and this screen
        // finishes.
        if (sourceHistory) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_gift_request_result);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setOnClickListener(new GiftRequestResultBackClickListener(this));
        tvTitle.setText(getTitle());
        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new GiftRequestResultBackClickListener2(this));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            GiftCardInfo giftCardInfo = (GiftCardInfo) bundle.get("result");
            if (bundle.get("sourceHistory") != null) {
                sourceHistory = (boolean) bundle.get("sourceHistory");
            }
            if (bundle.get("historyMode") != null) {
                boolean historyMode = (boolean) bundle.get("historyMode");
                Button requestReferenceButton = (Button) findViewById(R.id.requestReference);
                // INVISIBLE hides the button but keeps its space in the layout.
                requestReferenceButton.setVisibility(historyMode ? View.VISIBLE : View.INVISIBLE);
            }
            if (bundle.get("success") != null) {
                success = (String) bundle.get("success");
                if (bundle.get("errorDescription") != null) {
                    String errorDescription = (String) bundle.get("errorDescription");
                    showResult(success, errorDescription);
                } else {
                    showResult(success, null);
                }
            }


            // giftAmounts is parsed directly, so it must arrive without separators;
            // insertSeparator adds them only for display. For example, "200000" with "2" cards
            // gives 400000, shown as "400,000".
            Long caardAmount = Long.parseLong(giftCardInfo.giftAmounts);
            totalAmount = Long.parseLong(giftCardInfo.giftCardNums) * caardAmount;
            // This field feeds requestReference. The local TextView declared on the next lines
            // shadows it inside this method.
            referenceNo = giftCardInfo.referenceNo;

            TextView fld_accountNo = (TextView) findViewById(R.id.account_no);
            fld_accountNo.setText(FormatUtils.toDisplay(giftCardInfo.depositNo));
            TextView referenceNo = (TextView) findViewById(R.id.referenceNo);
            referenceNo.setText(FormatUtils.toDisplay(giftCardInfo.referenceNo));
            TextView each_amount = (TextView) findViewById(R.id.amount_gift_result);
            each_amount.setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(giftCardInfo.giftAmounts, ",", 3, 0)));
            TextView card_num = (TextView) findViewById(R.id.no_gift_result);
            card_num.setText(FormatUtils.toDisplay(giftCardInfo.giftCardNums));
            TextView all_amount = (TextView) findViewById(R.id.allamount_gift_result);
            all_amount.setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(totalAmount + "", ",", 3, 0)));
            TextView text = (TextView) findViewById(R.id.text_gift_result);
            text.setText(FormatUtils.toDisplay(giftCardInfo.giftCardText));
            TextView gift_card_reason = (TextView) findViewById(R.id.branch_gift_result);
            gift_card_reason.setText(FormatUtils.toDisplay(giftCardInfo.branch));
            TextView date = (TextView) findViewById(R.id.date_gift_result);
            date.setText(FormatUtils.toDisplay(giftCardInfo.datetime));
            String reason = giftCardInfo.giftreson;
            // This reverses the code mapping in DepositGiftConfirmActivity. An unknown code is
            // shown as received.
            if (reason.equals("BTH")) {
                reason = "\u062a\u0648\u0644\u062f";
            }
            if (reason.equals("GFT")) {
                reason = "\u0647\u062f\u06cc\u0647";
            }
            if (reason.equals("MYR")) {
                reason = "\u0627\u0632\u062f\u0648\u0627\u062c";
            }
            if (reason.equals("NYR")) {
                reason = "\u0646\u0648\u0631\u0648\u0632";
            }
            TextView gift_card_reason2 = (TextView) findViewById(R.id.reason_gift_result);
            gift_card_reason2.setText(FormatUtils.toDisplay(reason));
            // When there is no reference number, the whole reference row is removed from
            // contentTable instead of being shown empty.
            if (giftCardInfo.referenceNo != null) {
                referenceNo = (TextView) findViewById(R.id.referenceNo);
                referenceNo.setText(FormatUtils.toDisplay(giftCardInfo.referenceNo));
            } else {
                TableLayout parentLayout = (TableLayout) findViewById(R.id.contentTable);
                parentLayout.removeView(findViewById(R.id.referenceNoRow));
            }
        }
    }

    public void backClick(View view) {
        onBackPressed();
    }

    public void requestReference(View view) {
        showProgress();
        // Uses the referenceNo stored in onCreate; it stays null if the intent had no extras.
        sendRequest(new RequestReferenceRequest(referenceNo).buildRequest(this), this);
    }
}
