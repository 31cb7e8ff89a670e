/*
 * Shows a facility transfer for confirmation, using intent extras for the source number, the
 * amount and the destination number. The amount is formatted by FormatUtils.insertSeparator with a
 * comma. The extras are also kept in public fields for confirm. confirm guards against a busy
 * progress dialog, disables the submit button and shows progress before checking the password.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.facility;

import app.util.FormatUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.deposit2.DestinationFacility;
import app.deposit.facility.listeners.FacilityConfirmBackClickListener;
import app.deposit.facility.listeners.FacilityConfirmBackClickListener2;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;

public class DepositFacilityConfirmActivity extends BaseActivity {

    public String facilityNo;
    public String amount;
    public String destinationFacilityNo;
    public String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_facility_confirm);

        TextView titleToolbar = (TextView) findViewById(R.id.title);
        titleToolbar.setOnClickListener(new FacilityConfirmBackClickListener(this));
        titleToolbar.setText(getTitle());

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new FacilityConfirmBackClickListener2(this));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            DestinationFacility result = (DestinationFacility) extras.get("result");
            facilityNo = (String) extras.get("facilityNo");
            amount = (String) extras.get("amount");
            destinationFacilityNo = (String) extras.get("destinationFacilityNo");
            // getString returns null when the key is absent, the same as the casts above.
            password = extras.getString("password");

            TextView accountNumberTextView = (TextView) findViewById(R.id.account_no);
            accountNumberTextView.setText(FormatUtils.toDisplay(facilityNo));

            TextView amountTextView = (TextView) findViewById(R.id.amount);
            amountTextView.setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(amount, ",", 3, 0)));

            TextView destinationDepositNo = (TextView) findViewById(R.id.destinationDepositNo);
            destinationDepositNo.setText(FormatUtils.toDisplay(destinationFacilityNo));

        }
    }

    /**
     * backClick finishes this screen directly, returning to the form under it.
     */
    public void backClick(View v) {
        finish();
    }

    public void confirm(View v) {
        // If isReady rejects the current progress dialog, confirm returns with the button
        // untouched.
        if (!isReady(progressDialog)) {
            return;
        }

        View submitButton = findViewById(R.id.submit);
        // A disabled view receives no clicks, so disabling submit before showing progress keeps
        // further taps from re-entering confirm.
        submitButton.setEnabled(false);

        showProgress();
        // The password counts only when it is non-null and not a single space.
        if (password != null && !password.equals(" ")) {

        }
    }
}
