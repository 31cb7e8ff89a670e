/*
 * Final step of a PIN change. It receives the card number and the new PIN from
 * ChangePinInsertActivity, asks for the current second PIN, and sends a CardPinRequest carrying
 * both. onCreate copies the extras into fields and sets up the title and back handlers.
 * btnRequestOtp and submit read those fields, so they depend on onCreate having run with the
 * extras present. Only the entered current PIN is validated here, because the new PIN was already
 * checked on the previous screen.
 */
package com.lorredex.mbs.ghavamin.activity.card.changePin;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import app.util.FormatUtils;
import app.protocol.MessageType;
import app.protocol.PageLevel;
import app.request.card.CardPinRequest;
import app.ui.card.changepin.ChangePinBackClickFirst;
import app.ui.card.changepin.ChangePinBackClickSecond;
import app.setting.nav.ExpiryDatePickerActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class ChangePinActivity extends ExpiryDatePickerActivity {

    public String cardNo;
    public String newPin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pin);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.cardNo = (String) extras.get("cardNo");
            // newPin is kept in a field because submit builds the request after onCreate has
            // returned.
            this.newPin = (String) extras.get("newPin");
            String confirmPin = (String) extras.get("confirmPin");
        }
        ((TextView) findViewById(R.id.account_no)).setText(cardNo);
        ((TextView) findViewById(R.id.desc)).setText(getString(R.string.lbl_card_no));

        TextView txtTitle = (TextView) findViewById(R.id.title);
        txtTitle.setOnClickListener(new ChangePinBackClickFirst(this));
        txtTitle.setText(getTitle());

        ImageButton btnBack = (ImageButton) findViewById(R.id.backButton);
        btnBack.setOnClickListener(new ChangePinBackClickSecond(this));
    }

    public void btnRequestOtp(View view) {
        MessageType messageType = MessageType.CARD_CHANGE_PIN_2;
        requestOtp(cardNo, null, messageType.value, messageType.title);
    }

    public void submit(View view) {

        String pin;

        hideKeyboard();

        pin = ((EditText) findViewById(R.id.pin2)).getText().toString();

        if (FormatUtils.isValidPin(this, pin)) {

            // The number is passed as received; CardRequest removes the separators from the
            // payload it sends.
            String pan = cardNo;

            // Fixed OTP values are sent, so no OTP input from this screen goes into the request.
            String otpPin = "0000";
            String otpResponseTime = "00";
            String otpType = "00";

            CardPinRequest request = new CardPinRequest(pan, pin, otpPin, otpResponseTime, otpType, newPin);
            sendRequest(request.buildRequest(this), this);
        } else {
            onValidationFailed();
        }
    }
}
