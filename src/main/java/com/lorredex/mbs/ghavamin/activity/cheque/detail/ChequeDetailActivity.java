/*
 * Lets the user enter a cheque number for the deposit number passed in the "depositNo" extra, then
 * sends a cheque detail request for that pair. The deposit number is shown on create and reused by
 * detailCheque, which validates the cheque number before building ChequeDetailRequest.
 */
package com.lorredex.mbs.ghavamin.activity.cheque.detail;

import app.util.FormatUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import app.ui.handlers.BaseActivity;
import app.cheque.ChequeDetailRequest;
import app.cheque.detail.back.ChequeDetailBackListener;
import app.cheque.detail.back.ChequeDetailBackClickListener;
import app.protocol.PageLevel;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class ChequeDetailActivity extends BaseActivity {

    public String depositNo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already set while the base class's
        // onCreate runs.
        pageLevel = PageLevel.SUB_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheque_detail);
        final Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // Without extras, depositNo stays null, and null is what the account field and the
            // request receive.
            depositNo = (String) extras.get("depositNo");
        }

        TextView account_no = findViewById(R.id.account_no);

        account_no.setText(depositNo);
        TextView textViewHeader = findViewById(R.id.title);
        textViewHeader.setOnClickListener(new ChequeDetailBackListener(this));
        textViewHeader.setText(getTitle());
        final ImageButton backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new ChequeDetailBackClickListener(this));

    }

    public void detailCheque(View view) {
        // Progress is shown before validation, so the failure branch must hide it again before
        // returning.
        showProgress();
        String chequeNo = ((EditText) findViewById(R.id.chequeNo)).getText().toString();

        if (!FormatUtils.validateRequired(this, chequeNo, R.string.fld_cheque_chequeNo)) {
            hideProgress();
            return;
        }
        ChequeDetailRequest chequeDetailRequest = new ChequeDetailRequest(depositNo, chequeNo);
        sendRequest(chequeDetailRequest.buildRequest(this), this);
    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen, with no extra navigation.
        finish();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
