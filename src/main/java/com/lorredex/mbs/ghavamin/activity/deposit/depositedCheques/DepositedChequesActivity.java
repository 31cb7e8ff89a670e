/*
 * Collects a date range for one deposit's deposited cheques and sends it as a request through the
 * base activity. onCreate reads the deposit number from the launching intent and shows it. It also
 * wires both date fields to date pickers, and the title and back button to back listeners.
 * getCheques takes a View, so it can serve as a click handler; it reads the two fields, validates
 * them, then builds and sends the request.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.depositedCheques;

import app.util.FormatUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import app.deposit.DepositedChequesRequest;
import app.deposit.cheques.back.DepositedChequesBackClickListener;
import app.deposit.cheques.back.DepositedChequesBackListener;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class DepositedChequesActivity extends BaseActivity{

    public String depositNo;
    public TextView fromDateField;
    public TextView toDateField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the value is already in place for anything the base
        // class does there.
        pageLevel = PageLevel.SUB_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposited_cheques);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extras, depositNo stays null and the account label below gets null text.
            depositNo = (String) extras.get("depositNo");
        }

        TextView accountNoTextView = (TextView) findViewById(R.id.account_no);
        accountNoTextView.setText(depositNo);

        fromDateField = ((TextView) findViewById(R.id.from_date));
        fromDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pickers get the same two bounds, 1380 and 1410, so the start and end fields
                // share one range.
                showDatePicker(fromDateField, 1380, 1410);
            }
        });

        toDateField = ((TextView) findViewById(R.id.to_date));
        toDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(toDateField, 1380, 1410);
            }
        });

        TextView titleToolbar = (TextView) findViewById(R.id.title);
        titleToolbar.setOnClickListener(new DepositedChequesBackListener(this));
        titleToolbar.setText(getTitle());

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new DepositedChequesBackClickListener(this));
    }

    /**
     * Progress is shown before validation, so the failure branch must clear it through
     * onValidationFailed.
     */
    public void getCheques(View v){
        showProgress();
        // The dates are the fields' current text, whatever the picker last wrote there; nothing
        // here checks that the start precedes the end.
        String fromDate = fromDateField.getText().toString();
        String toDate = toDateField.getText().toString();

        // The && stops at the first failed check, so the end date is only checked when the start
        // date passed.
        if (FormatUtils.validateRequired(this, fromDate, R.string.lbl_start_date) && FormatUtils.validateRequired(this, toDate, R.string.lbl_end_date)) {
            DepositedChequesRequest depositedChequesRequest = new DepositedChequesRequest(depositNo, fromDate, toDate);
            String request = depositedChequesRequest.buildRequest(this);
            sendRequest(request, this);
        }else {
            onValidationFailed();
        }
    }

    @Override
    public void onBackPressed(){
        // Back simply finishes this screen and returns to whatever is under it, unlike the result
        // screens, which jump to the deposit sub-menu.
        finish();
    }

}
