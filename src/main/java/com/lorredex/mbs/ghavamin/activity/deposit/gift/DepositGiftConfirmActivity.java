/*
 * Shows a gift-card order for confirmation and submits it. onCreate reads the six extras by the
 * index order of DepositGiftActivity.extraKeys, multiplies card count by per-card amount into
 * totalAmount, and fills the read-only labels. giftConfirm then reads its values back from those
 * labels, maps the displayed reason to a three-letter code, and sends a DepositGiftRequest through
 * sendRequest. removeCommas is shared with DepositGiftActivity, which uses it to parse the entered
 * amount.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.gift;

import app.util.FormatUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import app.ui.handlers.BaseActivity;
import app.deposit.gift.listeners.GiftConfirmBackClickListener;
import app.deposit.gift.listeners.GiftConfirmBackClickListener2;
import app.protocol.PageLevel;
import app.deposit.DepositGiftRequest;
import app.util.strings.StringBuilderUtils;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class DepositGiftConfirmActivity extends BaseActivity {

    public String depositNo;

    public String cardNum;
    public String cardAmount;
    public String reason;
    public String giftText;
    public String branchCode;
    /**
     * Left null when the intent carries no extras.
     */
    public Long totalAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_gift_confirm);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            depositNo = (String) bundle.get(DepositGiftActivity.extraKeys[0].toString());
            cardNum = (String) bundle.get(DepositGiftActivity.extraKeys[1].toString());
            cardAmount = (String) bundle.get(DepositGiftActivity.extraKeys[2].toString());
            reason = (String) bundle.get(DepositGiftActivity.extraKeys[3].toString());
            giftText = (String) bundle.get(DepositGiftActivity.extraKeys[4].toString());
            branchCode = (String) bundle.get(DepositGiftActivity.extraKeys[5].toString());

            // For example, cardAmount "100,000" with cardNum "3" gives 100000 and a total of
            // 300000.
            Long lCardAmount = Long.parseLong(removeCommas(cardAmount));
            totalAmount = Long.parseLong(cardNum) * lCardAmount;
        }

        TextView fld_accountNo = (TextView) findViewById(R.id.account_no);
        fld_accountNo.setText(depositNo);
        TextView each_amount = (TextView) findViewById(R.id.each_card_amount_gift_confirm);
        each_amount.setText(cardAmount);
        TextView all_amount = (TextView) findViewById(R.id.all_card_amount_gift_confirm);
        String allAmount = totalAmount.toString();
        int idx = allAmount.toString().length();
        int end = idx;
        // insert a thousands separator every three digits from the right
        while (idx > 0) {
            // Commas are inserted from the right, so positions to the left of idx are unaffected,
            // and end grows by one to track the longer string. Trace for "1500000" (length 7): idx
            // 4 gives "1500,000"; idx 1 gives "1,500,000"; idx -2 ends the loop. For "300000", idx
            // 3 gives "300,000" and then 0 stops.
            idx -= 3;
            if (idx > 0) {
                allAmount = StringBuilderUtils.concatThree(allAmount.substring(0, idx), ",", allAmount.substring(idx, end));
                end++;
            }
        }
        all_amount.setText(allAmount);
        TextView gift_card_reason = (TextView) findViewById(R.id.gift_card_reason_gift_confirm);
        gift_card_reason.setText(reason);
        TextView gift_card_text = (TextView) findViewById(R.id.gift_card_text_gift_confirm);
        gift_card_text.setText(giftText);
        TextView card_num = (TextView) findViewById(R.id.card_num_gift_confirm);
        card_num.setText(cardNum);
        TextView branch = (TextView) findViewById(R.id.branch_code_gift_confirm);
        branch.setText(branchCode);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setOnClickListener(new GiftConfirmBackClickListener(this));
        tvTitle.setText(getTitle());
        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new GiftConfirmBackClickListener2(this));
    }

    public static String removeCommas(String amount) {
        // Starting idx at 10 only forces the first pass. The loop ends when indexOf returns -1 or
        // 0, so a comma at position 0 is left in place. Example: "1,500,000" becomes "1500,000"
        // and then "1500000".
        int idx = 10;
        while (idx > 0) {
            idx = amount.indexOf(",");
            if (idx > 0) {
                amount = amount.substring(0, idx) + amount.substring(idx + 1);
            }

        }
        return amount;
    }

    public void giftConfirm(View view) {
        // Returns early only when the progress dialog is not ready and a submission is already
        // flagged.
        if (!isReady(progressDialog) && submitting) {
            return;
        }
        View v = findViewById(R.id.submit);
        // The submit view stays disabled while the request is pending; the else branch below
        // re-enables it when validation fails.
        v.setEnabled(false);
        showProgress();
        TextView amount = (TextView) findViewById(R.id.each_card_amount_gift_confirm);
        String strAmount = amount.getText().toString();
        TextView giftText = (TextView) findViewById(R.id.gift_card_text_gift_confirm);
        String strGiftText = giftText.getText().toString();
        TextView card_num = (TextView) findViewById(R.id.card_num_gift_confirm);
        String strCard_num = card_num.getText().toString();
        TextView reason = (TextView) findViewById(R.id.gift_card_reason_gift_confirm);
        String strReason = reason.getText().toString();
        TextView etBranch = (TextView) findViewById(R.id.branch_code_gift_confirm);
        String branch = etBranch.getText().toString();
        // The displayed reason is matched by substring against four escaped literals, the same
        // ones the result screen produces from BTH, GFT, MYR and NYR. The checks run in order, so
        // the last literal found wins. Text that matches none is sent unchanged.
        if (strReason.contains("\u062a\u0648\u0644\u062f")) {
            strReason = "BTH";
        }
        if (strReason.contains("\u0647\u062f\u06cc\u0647")) {
            strReason = "GFT";
        }
        if (strReason.contains("\u0627\u0632\u062f\u0648\u0627\u062c")) {
            strReason = "MYR";
        }
        if (strReason.contains("\u0646\u0648\u0631\u0648\u0632")) {
            strReason = "NYR";
        }
        // The values are re-checked because they are read from the labels rather than from the
        // fields of the previous screen.
        boolean valid = FormatUtils.validateRequired(this, strAmount, R.string.fld_amount) &&
                FormatUtils.validateRequired(this, strCard_num, R.string.fld_dst_deposit_gift_count) &&
                FormatUtils.validateRequired(this, branch, R.string.fld_dst_deposit_gift_branch);
        if (valid) {
            // The per-card amount is sent with its separators removed.
            sendRequest(new DepositGiftRequest(depositNo,
                    FormatUtils.removeSeparator(strAmount, ","),
                    strGiftText,
                    strReason,
                    strCard_num,
                    branch).buildRequest(this), this);
        } else {
            // Undoes the submit state so the user can correct the order and tap again.
            submitting = false;
            hideProgress();
            findViewById(R.id.submit).setEnabled(true);
        }
    }

    public void backClick(View view) {
        onBackPressed();
    }
}
