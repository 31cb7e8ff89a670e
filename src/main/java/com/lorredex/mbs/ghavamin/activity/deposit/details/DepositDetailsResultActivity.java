/*
 * Shows the details of one deposit, passed in the intent under "result", and can first surface a
 * success or error result through the base showResult. The sourceHistory and success fields come
 * from BaseActivity. sourceHistory, read from the intent, picks where back goes: to the previous
 * screen when true, otherwise to the deposit sub-menu with the stack above it cleared. Each detail
 * value passes through FormatUtils.toDisplay before it is shown.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.details;

import app.util.FormatUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.deposit.details.back.DepositDetailsResultBackClickListener;
import app.deposit.details.back.DepositDetailsResultBackListener;
import app.deposit2.DepositDetail;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.DepositSubMenuActivity;

public class DepositDetailsResultActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_details_result);

        TextView titleToolbar = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        titleToolbar.setOnClickListener(new DepositDetailsResultBackListener(this));
        titleToolbar.setText(getTitle());

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new DepositDetailsResultBackClickListener(this));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            DepositDetail depositDetail = (DepositDetail) extras.get("result");

            // sourceHistory keeps its inherited value when the extra is missing.
            if (extras.get("sourceHistory") != null)
                sourceHistory = (Boolean) extras.get("sourceHistory");

            // showResult runs only when a "success" extra exists, and before the detail fields are
            // filled; errorDescription is passed through when present, otherwise null.
            if(extras.get("success")!=null) {
                success = (String) extras.get("success");
                if (extras.get("errorDescription")!=null){
                    showResult(success, (String) extras.get("errorDescription"));
                }else {
                    showResult(success, null);
                }
            }

            TextView accountNumberTextView = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.account_no);
            // toDisplay shows a dash for missing fields, but depositDetail itself must be
            // non-null.
            accountNumberTextView.setText(FormatUtils.toDisplay(depositDetail.depositNo));

            TextView branchCodeTextView = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.branchCode);
            branchCodeTextView.setText(FormatUtils.toDisplay(depositDetail.branchCode));

            TextView branchTextView = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.branch);
            branchTextView.setText(FormatUtils.toDisplay(depositDetail.branchName));

            TextView descriptionTextView = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.description);
            descriptionTextView.setText(FormatUtils.toDisplay(depositDetail.description));

            TextView entryDateTextView = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.openDate);
            // openDate is shown as received; no date formatting is applied here beyond toDisplay.
            entryDateTextView.setText(FormatUtils.toDisplay(depositDetail.openDate));

            TextView statusTextView = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.status);
            statusTextView.setText(FormatUtils.toDisplay(depositDetail.status));

            TextView typeTextView = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.type);
            typeTextView.setText(FormatUtils.toDisplay(depositDetail.type));
        }
    }

    /**
     * Takes a View so a layout click can route to the same logic as the system back key.
     */
    public void backClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With sourceHistory true, back pops to the screen that launched this one. With false, the
        // screens in between are skipped and DepositSubMenuActivity is shown instead.
        if (sourceHistory) super.onBackPressed();
        else{
            Intent intent = new Intent(this, DepositSubMenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
