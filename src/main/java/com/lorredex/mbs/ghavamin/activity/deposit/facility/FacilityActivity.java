/*
 * A form for a transfer from a deposit to a facility number. The source deposit arrives in the
 * intent. The destination can be typed or filled from another screen's result. The amount field
 * gets a separator watcher. transfer reads the form and runs a chain of validators, and on failure
 * it clears submitting and re-enables the submit button. A LoginDialogHolder is created in
 * onCreate and closed in onPause.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.facility;

import app.util.FormatUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import app.command2.SeparatorTextWatcher;
import app.deposit.facility.listeners.FacilityBackClickListener;
import app.deposit.facility.listeners.FacilityBackClickListener2;
import app.login.ui.LoginDialogHolder;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class FacilityActivity extends BaseActivity {

    /**
     * activity holds this same instance and serves as the toast context inside transfer.
     */
    public Activity activity;
    public String depositNo;
    public EditText passwordField;
    public LoginDialogHolder securityHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility);
        // Created once here; onPause closes it.
        securityHelper = new LoginDialogHolder(this);
        activity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            depositNo = (String) extras.get("depositNo");
        }

        TextView accountNumberTextView = (TextView) findViewById(R.id.account_no);
        accountNumberTextView.setText(depositNo);

        EditText destinationDepositNo = (EditText) findViewById(R.id.destinationDepositNo);

        passwordField = (EditText) findViewById(R.id.password);
        // The field's visibility doubles as a flag: transfer checks the password only when it is
        // visible. Visibility follows the "fingerprint_login_with_fingerprint" preference, which
        // defaults to false, so the field is GONE unless that preference is set.
        passwordField.setVisibility(
                preferences.getBoolean("fingerprint_login_with_fingerprint", false) ?
                        View.VISIBLE : View.GONE);

        EditText amountField = (EditText) findViewById(R.id.amount);
        // SeparatorTextWatcher is attached with a comma separator, so the amount text read in
        // transfer is whatever it leaves in the field.
        amountField.addTextChangedListener(new SeparatorTextWatcher(amountField, ","));

        TextView titleToolbar = (TextView) findViewById(R.id.title);
        titleToolbar.setOnClickListener(new FacilityBackClickListener(this));
        titleToolbar.setText(getTitle());

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new FacilityBackClickListener2(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 40 with RESULT_OK is handled; data must then be non-null, and its
        // "accountNo" extra replaces the destination text.
        if (requestCode == 40 && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            String selectedCardNo = extras.getString("accountNo");
            EditText destinationFacility = (EditText) findViewById(R.id.destinationDepositNo);
            destinationFacility.setText(selectedCardNo);
        }
    }

    public void transfer(View v){
        // It returns early, with submit disabled, only when isReady rejects the dialog while
        // submitting is true; otherwise validation runs.
        if (!isReady(progressDialog) && submitting) {
            View submitButton = findViewById(R.id.submit);
            submitButton.setEnabled(false);
            return;
        }

        String amount = ((EditText) findViewById(R.id.amount)).getText().toString();
        String destinationFacilityNo = ((EditText) findViewById(R.id.destinationDepositNo)).getText().toString();

        // The && chain stops at the first failing check: amount required, destination required,
        // destination against "^[0-9]{15}", validateCardPair on source and destination, then the
        // password only if its field is visible. Example: with the password field GONE, an empty
        // password never reaches validateRequired.
        if (FormatUtils.validateRequired(this, amount, R.string.fld_amount)
                && FormatUtils.validateRequired(this, destinationFacilityNo, R.string.fld_dst_deposit_facilityNo)
                && FormatUtils.validatePattern(this, destinationFacilityNo, "^[0-9]{15}", getString(R.string.msg_invalid_facility_no))
                && FormatUtils.validateCardPair(this, depositNo, destinationFacilityNo)
                && (passwordField.getVisibility() != View.VISIBLE
                || FormatUtils.validateRequired(this, passwordField.getText().toString(), R.string.fld_password))) {

            Toast.makeText(activity, "\u0641\u0639\u0644\u0627 \u06a9\u0627\u0631 \u0646\u0645\u06cc\u06a9\u0646\u0647 :)", Toast.LENGTH_SHORT).show();

        } else {
            // On failure, submitting is reset and submit is re-enabled so the form can be
            // corrected and sent again.
            submitting = false;
            View submitButton = findViewById(R.id.submit);
            submitButton.setEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // super.onPause runs first, then the helper is closed.
        securityHelper.close();
    }
}
