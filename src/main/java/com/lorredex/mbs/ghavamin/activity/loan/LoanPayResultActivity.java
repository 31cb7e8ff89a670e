/*
 * Final step of a loan payment: reports the outcome passed under success and errorDescription
 * through showResult, and fills the detail rows from a TransactionRecord under result. The balance
 * and reference-number rows are removed from the content table when the record lacks those values.
 * Everything comes from the launching extras, and no request is sent here.
 */
package com.lorredex.mbs.ghavamin.activity.loan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import app.statement.TransactionRecord;
import app.ui.handlers.BaseActivity;
import app.loan.nav.LoanPayResultBackListener;
import app.loan.nav.LoanPayResultBackListener2;
import app.util.FormatUtils;

import com.lorredex.mbs.ghavamin.R;

public class LoanPayResultActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_pay_result);

        TextView t = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        t.setOnClickListener(new LoanPayResultBackListener(this));
        t.setText(getTitle());

        ImageButton b = (ImageButton) findViewById(R.id.backButton);
        b.setOnClickListener(new LoanPayResultBackListener2(this));

        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            // Extras are read with untyped get and then cast, so each key must hold the expected
            // type: TransactionRecord, Boolean or String.
            final TransactionRecord result = (TransactionRecord) intent.get("result");
            // sourceHistory and success are inherited fields, and each is set only when its extra
            // is present.
            if (intent.get("sourceHistory") != null) {
                sourceHistory = (Boolean) intent.get("sourceHistory");
            }
            if (intent.get("success") != null) {
                success = (String) intent.get("success");
                // A missing errorDescription reaches showResult as null.
                if (intent.get("errorDescription") != null)
                    showResult(success, (String) intent.get("errorDescription"));
                else
                    showResult(success, null);
            }

            // The source and destination rows both show result.depositNo, and each value passes
            // through FormatUtils.toDisplay before display.
            if (result != null) {
                ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.account_no)).setText(FormatUtils.toDisplay(result.depositNo));
                ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.destinationDepositNo)).setText(FormatUtils.toDisplay(result.depositNo));
                ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.amount)).setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(result.amount, ",", 3, 0)));
                ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.loanNumber)).setText(FormatUtils.toDisplay(result.loanNumber));
                ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.datetime)).setText(FormatUtils.toDisplay(result.date));

                TableLayout contentTable = (TableLayout) findViewById(R.id.contentTable);

                // A null balance removes the whole row, not just its text. balance is the only
                // value here set without toDisplay.
                if (result.balance != null) {
                    TextView balanceTxt = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.balance);
                    balanceTxt.setText(result.balance);
                } else {
                    contentTable.removeView(findViewById(R.id.balanceRow));
                }
                if (result.refNumber != null) {
                    TextView referenceNo = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.referenceNo);
                    referenceNo.setText(FormatUtils.toDisplay(result.refNumber));
                } else {
                    // Removing referenceNoRow drops the reference line entirely when refNumber is
                    // null.
                    final TableLayout contentTableRef = (TableLayout) findViewById(R.id.contentTable);
                    contentTableRef.removeView(findViewById(R.id.referenceNoRow));
                }

            }
        }
    }

    /**
     * Public with a single View parameter, the signature an XML onClick attribute needs. It only
     * delegates to onBackPressed.
     */
    public void backClick(View backButton) {
        onBackPressed();
    }

}
