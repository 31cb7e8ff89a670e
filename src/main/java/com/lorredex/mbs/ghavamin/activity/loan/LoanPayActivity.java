/*
 * First step of paying a loan: shows the deposit and the loan number from the launching extras,
 * collects an amount and, depending on a stored preference, a password, then forwards everything
 * to LoanPayConfirmActivity. onCreate fills the public fields that onClick later reads, so onClick
 * relies on onCreate having run with a loan in the extras. Checks go through
 * FormatUtils.validateRequired, and a failed check leaves the user on this screen with submit
 * enabled again.
 */
package com.lorredex.mbs.ghavamin.activity.loan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.statement.LoanDetails;
import app.ui.handlers.BaseActivity;
import app.loan.nav.LoanPayBackListener;
import app.loan.nav.LoanPayBackListener2;
import app.util.FormatUtils;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.Button;
import com.lorredex.mbs.ghavamin.widget.EditText;

public class LoanPayActivity extends BaseActivity implements View.OnClickListener {

    public LoanDetails loan;
    public String depositNumber;
    public EditText amountField;
    public EditText passwordField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_pay);

        TextView t = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        t.setOnClickListener(new LoanPayBackListener(this));
        t.setText(getTitle());

        ImageButton b = (ImageButton) findViewById(R.id.backButton);
        b.setOnClickListener(new LoanPayBackListener2(this));

        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            loan = (LoanDetails) intent.getSerializable("ExtraDataResult");
            depositNumber = intent.getString("depositNumber");
        }

        ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.account_no)).setText(depositNumber);
        amountField = (EditText) findViewById(R.id.amount);
        EditText loanField = (EditText) findViewById(R.id.loanNumber);
        passwordField = (EditText) findViewById(R.id.password);

        // The password field is shown only when the fingerprint_login_with_fingerprint preference
        // is true. Its visibility later decides in onClick whether a password is checked and sent.
        if (preferences.getBoolean("fingerprint_login_with_fingerprint", false)) {
            passwordField.setVisibility(View.VISIBLE);
        } else {
            passwordField.setVisibility(View.GONE);
        }

        // The loan number is display-only. The loan must be non-null here because it is
        // dereferenced without a check.
        loanField.setFocusable(false);
        loanField.setEnabled(false);
        loanField.setText(loan.loanNumber);

        ((Button) findViewById(R.id.submit)).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {

            // validateRequired takes the field text and a label resource and returns whether the
            // value passes. Each passing branch starts the confirm screen and returns before the
            // reset at the end.
            if (FormatUtils.validateRequired(this, amountField.getText().toString(), R.string.fld_amount)) {

                if (passwordField.getVisibility() == View.VISIBLE) {

                    if (FormatUtils.validateRequired(this, passwordField.getText().toString(), R.string.fld_password)) {

                        Intent intent = new Intent(this, LoanPayConfirmActivity.class);
                        intent.putExtra("ExtraDataResult", loan);
                        intent.putExtra("depositNumber", depositNumber);
                        intent.putExtra("amount", amountField.getText().toString());
                        intent.putExtra("password", passwordField.getText().toString());
                        startActivity(intent);
                        return;
                    }
                } else {
                    Intent intent = new Intent(this, LoanPayConfirmActivity.class);
                    intent.putExtra("ExtraDataResult", loan);
                    intent.putExtra("depositNumber", depositNumber);
                    intent.putExtra("amount", amountField.getText().toString());
                    // With the password field hidden, a single space is sent as the password
                    // instead of field text.
                    intent.putExtra("password", " ");
                    startActivity(intent);
                    return;
                }
            }

            // Reached only when a required field fails validation. It clears the inherited
            // submitting flag and re-enables submit so the user can correct the input and try
            // again.
            submitting = false;
            findViewById(R.id.submit).setEnabled(true);
        }
    }
}
