/*
 * Shows the outcome of a cheque book request from the ChequeBookRequest passed under the result
 * extra, along with optional success and error text. Flags in the extras decide whether the
 * request-reference button is visible and where back navigation goes. requestReference sends a
 * RequestReferenceRequest for the referenceNo captured in onCreate, and that value is only set
 * when the result carried one.
 */
package com.lorredex.mbs.ghavamin.activity.cheque;

import app.ui.handlers.BaseActivity;
import app.ui.cheque.click.ChequeRequestResultBackListener;
import app.ui.cheque.click.ChequeRequestResultBackListener2;
import app.cheque2.ChequeBookRequest;
import app.protocol.PageLevel;
import app.deposit.RequestReferenceRequest;
import app.util.FormatUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lorredex.mbs.ghavamin.R;

public class ChequeRequestResultActivity extends BaseActivity {

    public String referenceNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheque_request_result);

        TextView title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(new ChequeRequestResultBackListener(this));
        title.setText(this.getTitle());

        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new ChequeRequestResultBackListener2(this));

        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            ChequeBookRequest result = (ChequeBookRequest) extras.get("result");
            // When present, sourceHistory makes back a plain return to the previous screen instead
            // of a jump to the cheque submenu.
            if (extras.get("sourceHistory") != null)
                sourceHistory = (boolean) extras.get("sourceHistory");

            if (extras.get("historyMode") != null) {
                boolean historyMode = (boolean) extras.get("historyMode");
                // INVISIBLE hides the request-reference button but keeps its space in the layout.
                findViewById(R.id.requestReference).setVisibility(historyMode ? View.VISIBLE : View.INVISIBLE);
            }
            // The success value is stored, then shown together with the error description if one
            // was sent, and with null otherwise.
            if (extras.get("success") != null) {
                success = (String) extras.get("success");
                if (extras.get("errorDescription") != null)
                    showResult((String) extras.get("success"),
                            (String) extras.get("errorDescription"));
                else
                    showResult((String) extras.get("success"),
                            null);
            }

            TableLayout contentTable = (TableLayout) findViewById(R.id.contentTable);
            // With a reference number, the deposit, reference, leaf count and branch rows are
            // filled. Without one, the reference row is removed from the table and referenceNo
            // stays unset.
            if (result.referenceNo != null) {
                referenceNo = result.referenceNo;
                TextView depositNoTextView = (TextView) findViewById(R.id.account_no);
                depositNoTextView.setText(FormatUtils.toDisplay(result.depositNo));

                TextView referenceNoTextView = (TextView) findViewById(R.id.referenceNo);
                referenceNoTextView.setText(FormatUtils.toDisplay(result.referenceNo));

                TextView leafCountTextView = (TextView) findViewById(R.id.leaf_count_cheque_result);
                leafCountTextView.setText(FormatUtils.toDisplay(result.leafCount));

                TextView branchCodeTextView = (TextView) findViewById(R.id.branch_cheque_result);
                branchCodeTextView.setText(FormatUtils.toDisplay(result.branchCode));

            } else {
                TableLayout tableLayout = (TableLayout) findViewById(R.id.contentTable);
                contentTable.removeView(findViewById(R.id.referenceNoRow));
            }
        }
    }

    public void backClick(View v) {
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Without the history flag, back clears the stack down to ChequeSubMenuActivity rather
        // than returning to the request form.
        if (sourceHistory)
            super.onBackPressed();
        else {
            Intent chequeSubMenuActivity = new Intent(this, ChequeSubMenuActivity.class);
            chequeSubMenuActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(chequeSubMenuActivity);
            finish();
        }
    }

    public void requestReference(View view) {
        // Progress is shown before sending, and this activity is passed to sendRequest along with
        // the built request.
        showProgress();
        RequestReferenceRequest request = new RequestReferenceRequest(referenceNo);
        sendRequest(request.buildRequest(this), this);
    }
}
