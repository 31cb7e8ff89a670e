/*
 * Shows a cheque status result and an optional success or error outcome, both passed as intent
 * extras, and decides where back navigation leads. The "result" extra is a ChequeStatus whose
 * fields fill a table, and empty fields remove their rows instead of showing blanks.
 * "sourceHistory" and "success" are stored in inherited fields. onBackPressed uses sourceHistory
 * to choose between ordinary back navigation and a return to ChequeSubMenuActivity.
 */
package com.lorredex.mbs.ghavamin.activity.cheque.detail;

import app.util.FormatUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import app.ui.handlers.BaseActivity;
import app.cheque.detail.back.ChequeDetailResultBackListener;
import app.cheque.detail.back.ChequeDetailResultBackClickListener;
import app.protocol.PageLevel;
import app.cheque2.ChequeStatus;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.cheque.ChequeSubMenuActivity;

public class ChequeDetailResultActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is already assigned while the base onCreate runs.
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheque_detail_result);

        TextView textViewHeader = findViewById(R.id.title);
        textViewHeader.setOnClickListener(new ChequeDetailResultBackListener(this));
        textViewHeader.setText(getTitle());

        final ImageButton backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new ChequeDetailResultBackClickListener(this));

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Read first but used only after the success or error outcome has been shown. A null
            // result leaves the table as laid out.
            ChequeStatus result = (ChequeStatus) extras.get("result");

            if (extras.get("sourceHistory") != null) {
                // When this extra is absent, sourceHistory keeps its inherited value, which
                // onBackPressed checks.
                sourceHistory = (Boolean) extras.get("sourceHistory");
            }

            if (extras.get("success") != null) {
                // showResult receives the error description when that extra exists, and null
                // otherwise.
                success = (String) extras.get("success");

                if (extras.get("errorDescription") != null) {
                    String errorDescription = (String) extras.get("errorDescription");
                    showResult(success, errorDescription);
                } else {
                    showResult(success, null);
                }
            }

            if (result != null) {
                TextView account_no = findViewById(R.id.account_no);
                account_no.setText(FormatUtils.toDisplay(result.depositNo));
                TextView chequeNo = findViewById(R.id.chequeNo);
                chequeNo.setText(FormatUtils.toDisplay(result.chequeNo));
                TextView status = findViewById(R.id.chequeStatus);
                status.setText(FormatUtils.toDisplay(result.status));
                TextView chequeBeneficiary = findViewById(R.id.chequeBeneficiary);
                // Status code "P" with no beneficiary shows the not-registered label. Any other
                // status with no beneficiary clears the beneficiary layout, and a non-empty
                // beneficiary is shown. These equals calls expect statusCode and chequeBenif to be
                // non-null.
                if (result.statusCode.equals("P") && result.chequeBenif.equals("")) {
                    chequeBeneficiary.setText(getString(R.string.lbl_not_registered));
                } else {
                    if (result.chequeBenif.equals("")) {
                        ((LinearLayout) findViewById(R.id.chequeBeneficiaryLayout)).removeAllViewsInLayout();
                    } else {
                        chequeBeneficiary.setText(FormatUtils.toDisplay(result.chequeBenif));
                    }
                }

                TableLayout contentTable = findViewById(R.id.contentTable);
                // An empty date or amount removes the whole row from contentTable instead of
                // leaving a blank cell.
                if (!result.chequeDate.equals("")) {
                    TextView chequeDate = findViewById(R.id.chequeDate);
                    chequeDate.setText(FormatUtils.toDisplay(result.chequeDate));
                } else {
                    contentTable.removeView(findViewById(R.id.chequeDateRow));
                }
                if (!result.chequeAmount.equals("")) {
                    TextView chequeAmount = findViewById(R.id.chequeAmount);
                    // The raw amount is passed through insertSeparator with a comma and 3 before
                    // toDisplay formats it.
                    chequeAmount.setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(result.chequeAmount, ",", 3, 0)));
                } else {
                    contentTable.removeView(findViewById(R.id.chequeAmountRow));
                }
            }
        }
    }

    public void backClick(View v) {
        // Routes the layout's back click through onBackPressed, so the same sourceHistory rule
        // applies.
        ChequeDetailResultActivity.this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Opened from history: plain back navigation. Otherwise it returns to the cheque sub-menu.
        if (sourceHistory) {
            super.onBackPressed();
        } else {
            final Intent intent = new Intent(this, ChequeSubMenuActivity.class);
            // With CLEAR_TOP, if ChequeSubMenuActivity is already in the task, the activities
            // above it are closed instead of a new copy being stacked. finish then removes this
            // screen as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
