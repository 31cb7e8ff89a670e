/*
 * Second step of a loan payment: shows the deposit, the amount and the loan number passed from
 * LoanPayActivity. On submit it builds a PayLoanRequest URL and sends it with sendRequest. The
 * back button only finishes this screen. onCreate must have filled loan, amount and password from
 * the extras before onClick uses them.
 */
package com.lorredex.mbs.ghavamin.activity.loan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.statement.LoanDetails;
import app.request.payment.PayLoanRequest;
import app.ui.handlers.BaseActivity;
import app.loan.nav.LoanPayConfirmBackListener;
import app.loan.nav.LoanPayConfirmBackListener2;
import app.util.FormatUtils;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.Button;

public class LoanPayConfirmActivity extends BaseActivity implements View.OnClickListener {

    public LoanDetails loan;
    public String depositNumber;
    public String password;
    public String amount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_pay_confirm);

        TextView t = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        t.setOnClickListener(new LoanPayConfirmBackListener(this));
        t.setText(getTitle());

        ImageButton b = (ImageButton) findViewById(R.id.backButton);
        b.setOnClickListener(new LoanPayConfirmBackListener2(this));

        // These keys match the ones LoanPayActivity writes, and password may be a single space
        // when that screen hid its field. The deposit number fills both the source and the
        // destination rows below.
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            loan = (LoanDetails) intent.getSerializable("ExtraDataResult");
            depositNumber = intent.getString("depositNumber");
            amount = intent.getString("amount");
            password = intent.getString("password");
        }

        ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.account_no)).setText(depositNumber);
        ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.amount)).setText(FormatUtils.insertSeparator(amount, ",", 3, 0));
        ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.destinationDepositNo)).setText(depositNumber);
        ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.loanNumber)).setText(loan.loanNumber);

        ((Button) findViewById(R.id.btnBack)).setOnClickListener(this);
        ((Button) findViewById(R.id.submit)).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;

            case R.id.submit:
                // Without a connection the method returns before anything changes, so the button
                // stays enabled for another try.
                if (!hasConnection(context))
                    return;
                // Disabling submit before sending keeps a second tap from sending the payment
                // again while the request is in flight.
                findViewById(R.id.submit).setEnabled(false);

                showProgress();
                // The request takes the deposit number, the amount, the loan's currency, the loan
                // number and the password, in that order.
                String URL = new PayLoanRequest(depositNumber, amount, loan.currency, loan.loanNumber, password).buildRequest(this);
                // sendRequest gets this activity along with the URL. Nothing in this class
                // re-enables the submit button afterwards.
                sendRequest(URL, this);
                break;
        }
    }
}
