/*
 * Collects two PIN values for a card and sends an OTP activation request. onCreate reads cardNo,
 * mobileNo and tokenSerialNumber from the launching intent, shows them, and wires the header title
 * and back button to their click handlers. activeOtp is bound to a view; it checks both inputs,
 * builds one combined value and passes the command to BaseActivity's sendRequest, with this
 * activity as the callback. Back navigation leads to the card sub-menu.
 */
package com.lorredex.mbs.ghavamin.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;

import app.command.ActivateOtpCommand;
import app.ui.handlers.BaseActivity;
import app.ui.card.ActiveOtpBackClickFirst;
import app.ui.card.ActiveOtpBackClickSecond;
import app.util.FormatUtils;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class ActiveOtpActivity extends BaseActivity {
    /**
     * These three are filled only when the intent carries extras, and are read once in onCreate to
     * fill the header and labels.
     */
    public String cardNo;
    public String mobileNo;
    public String tokenSerialNumber;
    public EditText pinInput;
    public EditText tokenPinInput;
    public TextView mobileNoView;
    public TextView tokenSerialNumberView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_otp);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            cardNo = (String) extras.get("cardNo");
            mobileNo = (String) extras.get("mobileNo");
            tokenSerialNumber = (String) extras.get("tokenSerialNumber");
        }

        ((TextView) findViewById(R.id.account_no)).setText(cardNo);
        ((TextView) findViewById(R.id.desc)).setText(getString(R.string.lbl_card_no));

        pinInput = (EditText) findViewById(R.id.pin);
        tokenPinInput = (EditText) findViewById(R.id.tokenPin);

        mobileNoView = (TextView) findViewById(R.id.mobileNo);
        tokenSerialNumberView = (TextView) findViewById(R.id.tokenSerialNumber);

        // The U+200E left-to-right mark is put before the value so the digits keep left-to-right
        // order inside a right-to-left string resource.
        mobileNoView.setText(getString(R.string.mobileNo, "\u200E" + mobileNo));
        tokenSerialNumberView.setText(getString(R.string.token_placeholder, "\u200E" + tokenSerialNumber));


        TextView headerTitleView = findViewById(R.id.title);

        headerTitleView.setOnClickListener(new ActiveOtpBackClickFirst(this));
        headerTitleView.setText(getTitle());

        ImageButton backImageButton = findViewById(R.id.backButton);
        backImageButton.setOnClickListener(new ActiveOtpBackClickSecond(this));
    }

    /**
     * Both inputs must pass validateRequired. If either fails, the method returns before
     * showProgress, so no progress indicator is left showing and no request is built.
     */
    public void activeOtp(View view) {
        String pin = pinInput.getText().toString();
        String tokenPin = tokenPinInput.getText().toString();

        if (!FormatUtils.validateRequired(this, pin, R.string.lbl_otp) ||
                !FormatUtils.validateRequired(this, tokenPin, R.string.lbl_token)) {
            return;
        }

        // Combine the pin and tokenPin, converting pin to uppercase
        String combinedOtp = pin.toUpperCase() + tokenPin;
        // The device's ANDROID_ID is sent with the combined value as the command's second
        // argument.
        String token = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // The progress indicator is shown before sending; the response comes back to this
        // activity, which is passed as the second argument to sendRequest.
        showProgress();
        sendRequest(new ActivateOtpCommand(combinedOtp, token).buildRequest(this), this);
    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then CardSubMenuActivity is started explicitly
        // and this activity is finished.
        super.onBackPressed();
        Intent intent = new Intent(ActiveOtpActivity.this, CardSubMenuActivity.class);
        startActivity(intent);
        finish();
    }
}
