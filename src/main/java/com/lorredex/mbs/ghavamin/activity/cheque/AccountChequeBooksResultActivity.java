/*
 * Lists the cheque books of one deposit from a ChequeBookList passed in the extras, one button per
 * book showing its first and last cheque numbers. Tapping a book checks the
 * "internet_availability" preference. If it is true, a ChequeStatusReportRequest is sent with the
 * book's range and counts. Otherwise, a ChequesSummary is built from the locally held counts and
 * ChequeStatusReportResultActivity is opened directly. depositNo is stored in a field so the click
 * handlers can reuse it.
 */
package com.lorredex.mbs.ghavamin.activity.cheque;

import app.util.FormatUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cheque.ChequeStatusReportRequest;
import app.protocol.PageLevel;
import app.cheque2.ChequeBookItem;
import app.cheque2.ChequeBookList;
import app.cheque2.ChequesSummary;
import app.ui.handlers.BaseActivity;
import app.ui.cheque.click.AccountChequeBooksResultBackListener;
import app.ui.cheque.click.AccountChequeBooksResultBackListener2;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.MainActivity;

import java.util.HashMap;

public class AccountChequeBooksResultActivity extends BaseActivity {

    /**
     * Taken from the result in onCreate and used by every row's click handler.
     */
    public String depositNo;

    public void backClick(View view) {

        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pageLevel = PageLevel.DETAIL_MENU;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_cheque_books_result);

        android.widget.TextView txtTitle = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);

        txtTitle.setOnClickListener(new AccountChequeBooksResultBackListener(this));
        txtTitle.setText(getTitle());

        ImageButton btnBackButton = findViewById(R.id.backButton);
        btnBackButton.setOnClickListener(new AccountChequeBooksResultBackListener2(this));

        // Without extras, only the header and back controls are set up and no rows are added.
        if (getIntent().getExtras() == null) return;

        ChequeBookList result = (ChequeBookList) getIntent().getExtras().get("result");

        depositNo = result.depositNo;

        TextView tempTextView = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.account_no);
        tempTextView.setText(FormatUtils.toDisplay(depositNo));

        LinearLayout content = (LinearLayout) findViewById(R.id.content);

        // One inflated row per cheque book, appended to the content layout in list order.
        for (final ChequeBookItem item : result.chequeBookItems) {

            final LayoutInflater ownInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the row root's own layout_ attributes are not
            // applied.
            final View entry = ownInflater.inflate(R.layout.fragment_select_account, null);
            Button account_no = (com.lorredex.mbs.ghavamin.widget.Button) entry.findViewById(R.id.account_no);

            account_no.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gdaste_cheque, 0, 0, 0);

            // Two-line label: the first-number label and value, a line break, then the last-number
            // label and value.
            StringBuilder builder = new StringBuilder();

            builder.append(getString(R.string.lbl_chequeFirstNo));
            builder.append(" ");
            builder.append(FormatUtils.toDisplay(item.startNumber));
            builder.append("\n");
            builder.append(getString(R.string.lbl_chequeLastNo));
            builder.append(" ");
            builder.append(FormatUtils.toDisplay(item.endNumber));
            account_no.setText(builder.toString());

            account_no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    showProgress();

                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(AccountChequeBooksResultActivity.this);

                    // The preference defaults to false, so a missing key takes the local path
                    // below.
                    if (sharedPref.getBoolean(
                            "internet_availability", false) == true) {

                        // The request carries the deposit number and the tapped book's range and
                        // counts; this activity is passed as the callback target.
                        sendRequest(new ChequeStatusReportRequest(depositNo,
                                item.startNumber,
                                item.endNumber,
                                item.blankCount,
                                item.presentedCount,
                                item.returnCount
                        ).buildRequest(AccountChequeBooksResultActivity.this),
                                AccountChequeBooksResultActivity.this
                        );
                    } else {

                        // Otherwise a summary with an empty map is built from the locally held
                        // counts and shown.
                        ChequesSummary returnedResult = new ChequesSummary();
                        // presentedCount maps to usedCount and returnCount maps to returnedCount
                        // in the summary.
                        returnedResult.blankCount = item.blankCount;
                        returnedResult.usedCount = item.presentedCount;
                        returnedResult.returnedCount = item.returnCount;
                        returnedResult.depositNo = depositNo;
                        // The result screen receives a non-null but empty map, so no per-cheque
                        // entries are available offline.
                        returnedResult.map = new HashMap<>();

                        Intent msg = new Intent(AccountChequeBooksResultActivity.this, ChequeStatusReportResultActivity.class)
                                .putExtra("result", returnedResult);
                        // No request is outstanding on this path, so progress is hidden before the
                        // next screen opens.
                        hideProgress();
                        startActivity(msg);
                    }

                }
            });

            content.addView(entry);

        }

    }

    /**
     * When sourceHistory is set, the default back behaviour runs. Otherwise MainActivity is
     * brought up with the activities above it cleared, and this one finishes.
     */
    @Override
    public void onBackPressed() {
        if (sourceHistory) {
            super.onBackPressed();
            return;
        }

        Intent intent = null;
        intent = new Intent(this, MainActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
