/*
 * Asks for a card's second PIN and sends a balance inquiry for the card number received in the
 * intent extras. onCreate stores and shows the number and attaches the title and back-button
 * handlers. btnRequestOtp and getBalance are click targets in the layout, and both work from the
 * stored cardNo. The balance request reads no OTP entry from the screen: its three OTP fields are
 * built from fixed strings.
 */
package com.lorredex.mbs.ghavamin.activity.card.balance;

import app.util.FormatUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import app.protocol.MessageType;
import app.protocol.PageLevel;
import app.request.card.CardBalanceRequest;
import app.ui.card.balance.CardBalanceBackClickFirst;
import app.ui.card.balance.CardBalanceBackClickSecond;
import app.setting.nav.ExpiryDatePickerActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class CardBalanceActivity extends ExpiryDatePickerActivity {

    public String cardNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_balance);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.cardNo = (String) extras.get("cardNo");
        }
        ((TextView) findViewById(R.id.account_no)).setText(cardNo);
        ((TextView) findViewById(R.id.desc)).setText(getString(R.string.lbl_card_no));

        TextView txtTitle = (TextView) findViewById(R.id.title);
        txtTitle.setOnClickListener(new CardBalanceBackClickFirst(this));
        txtTitle.setText(getTitle());

        ImageButton btnBack = (ImageButton) findViewById(R.id.backButton);
        btnBack.setOnClickListener(new CardBalanceBackClickSecond(this));
    }

    public void btnRequestOtp(View view) {
        MessageType messageType = MessageType.CARD_BALANCE;
        // Passes "0" as the second argument here, while the block and change-PIN screens pass null
        // in the same position.
        requestOtp(cardNo, "0", messageType.value, messageType.title);
    }

    public void getBalance(View view) {

        String pin;

        hideKeyboard();

        pin = ((EditText) findViewById(R.id.pin2)).getText().toString();

        if (FormatUtils.isValidPin(this, pin)) {

            // The stored number is in its displayed, '-'-separated form, so the separators are
            // stripped before the request is built.
            String pan = FormatUtils.removeSeparator(cardNo, "-");

            String otpPin = "0000";
            String otpResponseTime = "00";
            String otpType = "00";


            CardBalanceRequest request = new CardBalanceRequest(pan, pin, otpPin, otpResponseTime, otpType);
            sendRequest(request.buildRequest(this), this);
        } else {
            onValidationFailed();
        }
    }
}
