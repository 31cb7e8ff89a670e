/*
 * Collects the PIN, CVV2 and card expiry for a card top-up and then either requests a one-time
 * password or builds and sends the top-up request. The card number, amount, operator, mobile
 * number, type and public flag arrive as intent extras, which onCreate reads. Both btnRequestOtp
 * and next choose a direct charge or a voucher top-up by comparing topupType with the
 * lbl_direct_topup string. They choose the before-login or logged-in variant by whether
 * publicCommand is non-null. The expiry field is the inherited dateField, and next reads it by
 * fixed character positions.
 */
package com.lorredex.mbs.ghavamin.activity.card.topup;

import app.util.FormatUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import app.listeners.cardtopup.TopupPinBackClickListener;
import app.listeners.cardtopup.TopupPinBackListener;
import app.protocol.CommandCode;
import app.protocol.MessageType;
import app.request.card.TopupRequest;
import app.request.card.TopupVoucherRequest;
import app.setting.nav.ExpiryDatePickerActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class CardTopupPinActivity extends ExpiryDatePickerActivity {
    public String amount;
    public String cardNo;
    public String mobileNo;
    public String operator;
    public String topupType;
    public String publicCommand;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_topup_pin);

        // Extras are cast straight to String. With no bundle every field stays null, and
        // btnRequestOtp and next call equals on topupType, so callers must supply that extra.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.cardNo = (String) extras.get("cardNo");
            this.amount = (String) extras.get("amount");
            this.operator = (String) extras.get("operator");
            this.mobileNo = (String) extras.get("mobileNo");
            this.topupType = (String) extras.get("topupType");
            this.publicCommand = (String) extras.get("publicCommand");
        }

        TextView accountNo = (TextView) findViewById(R.id.account_no);
        accountNo.setText(this.cardNo);
        TextView desc = (TextView) findViewById(R.id.desc);
        desc.setText(getString(R.string.lbl_card_no));

        dateField = (TextView) findViewById(R.id.exp_date);
        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(getExpDateView(CardTopupPinActivity.this));
            }
        });

        TextView headerTitle = (TextView) findViewById(R.id.title);
        headerTitle.setOnClickListener(new TopupPinBackListener(this));
        headerTitle.setText(getTitle());

        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new TopupPinBackClickListener(this));
    }

    public static TextView getExpDateView(CardTopupPinActivity activity) {
        return activity.dateField;
    }

    /**
     * Requests an OTP for the current card and amount, with the amount still carrying its
     * separators. The message type is one of four; for example, a voucher top-up with
     * publicCommand set uses CARD_TOPUP_BEFORE_LOGIN.
     */
    public void btnRequestOtp(View view) {
        MessageType messageType;
        if (this.topupType.equals(getString(R.string.lbl_direct_topup))) {
            messageType = this.publicCommand != null ? MessageType.CARD_CHARGE_BEFORE_LOGIN : MessageType.CARD_CHARGE;
        } else {
            messageType = this.publicCommand != null ? MessageType.CARD_TOPUP_BEFORE_LOGIN : MessageType.CARD_TOPUP;
        }
        requestOtp(this.cardNo, this.amount, messageType.value, this.mobileNo);
    }

    public void next(View view) {
        // Returns early only when a submission is marked in progress and the progress dialog is
        // not ready. Otherwise the submit button is disabled and progress is shown before any
        // validation, so the failure path at the end must undo both.
        if (!isReady(this.progressDialog) && submitting)
            return;
        String req;
        findViewById(R.id.submit).setEnabled(false);
        showProgress();
        String pin = ((EditText) findViewById(R.id.pin2)).getEditableText().toString();
        String cvv2 = ((EditText) findViewById(R.id.cvv2)).getEditableText().toString();

        boolean validationOk = FormatUtils.validateRequired(this, ((TextView) findViewById(R.id.exp_date)).getText().toString(), R.string.lbl_exp_date);
        if (validationOk) {
            String expYear;
            String expMonth;
            // expiry date text is "MM/YY"
            expMonth = ((TextView) findViewById(R.id.exp_date)).getText().toString().substring(0, 2);
            // Characters 0–1 give the month and 3–4 the year, skipping the separator at index 2.
            // substring(3, 5) needs the text to be at least five characters long.
            expYear = ((TextView) findViewById(R.id.exp_date)).getText().toString().substring(3, 5);
            validationOk = FormatUtils.validateExpiry(this, pin, cvv2, expYear, expMonth);
            if (validationOk) {
                CommandCode requestCode;
                if (this.topupType.equals(getString(R.string.lbl_direct_topup))) {
                    requestCode = this.publicCommand != null ? CommandCode.DIRECT_PUBLIC_TOPUP : CommandCode.DIRECT_CARD_TOPUP;
                    // Separators are stripped from the amount, so "10,000" becomes "10000". The
                    // two request constructors take expiry month and year in opposite orders.
                    req = new TopupRequest("UD", FormatUtils.removeSeparator(this.amount, ","), this.mobileNo, this.operator, this.cardNo, cvv2, pin, expMonth, expYear, requestCode).buildRequest(this);
                } else {
                    requestCode = this.publicCommand != null ? CommandCode.PUBLIC_TOPUP : CommandCode.CARD_TOPUP;
                    req = new TopupVoucherRequest(requestCode, this.cardNo, FormatUtils.removeSeparator(this.amount, ","), this.operator, this.mobileNo, pin, cvv2, expYear, expMonth).buildRequest(this);
                }
                // On success the method returns with the button still disabled and progress still
                // showing. Only the validation-failure path below resets submitting and restores
                // the UI.
                sendRequest(req, this);
                return;
            }
        }
        submitting = false;
        hideProgress();
        findViewById(R.id.submit).setEnabled(true);
    }
}
