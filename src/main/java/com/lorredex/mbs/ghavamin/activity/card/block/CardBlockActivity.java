/*
 * Takes the card's second PIN and sends a block request for the card number received through the
 * intent extras. onCreate stores and displays the number and attaches the title and back-button
 * listeners. btnRequestOtp and blockCard are click targets in the layout, and both use the stored
 * cardNo. Unlike the balance screen, the OTP request here passes null as its second argument.
 */
package com.lorredex.mbs.ghavamin.activity.card.block;

import app.util.FormatUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import app.protocol.MessageType;
import app.protocol.PageLevel;
import app.request.card.CardBlockRequest;
import app.ui.card.block.CardBlockBackClickFirst;
import app.ui.card.block.CardBlockBackClickSecond;
import app.setting.nav.ExpiryDatePickerActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class CardBlockActivity extends ExpiryDatePickerActivity {

    public String cardNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_block);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.cardNo = (String) extras.get("cardNo");
        }
        ((TextView) findViewById(R.id.account_no)).setText(cardNo);
        ((TextView) findViewById(R.id.desc)).setText(getString(R.string.lbl_card_no));

        TextView txtTitle = (TextView) findViewById(R.id.title);
        txtTitle.setOnClickListener(new CardBlockBackClickFirst(this));
        txtTitle.setText(getTitle());

        ImageButton btnBack = (ImageButton) findViewById(R.id.backButton);
        btnBack.setOnClickListener(new CardBlockBackClickSecond(this));
    }

    public void btnRequestOtp(View view) {
        MessageType messageType = MessageType.CARD_BLOCK;
        requestOtp(cardNo, null, messageType.value, messageType.title);
    }

    public void blockCard(View view) {

        String pin;

        hideKeyboard();

        pin = ((EditText) findViewById(R.id.pin2)).getText().toString();

        if (FormatUtils.isValidPin(this, pin)) {

            // cardNo is in its displayed form, so the '-' separators are stripped before the
            // request is built.
            String pan = FormatUtils.removeSeparator(cardNo, "-");

            // The three OTP fields are fixed strings, so nothing typed as an OTP on this screen
            // reaches CardBlockRequest.
            String otpPin = "0000";
            String otpResponseTime = "00";
            String otpType = "00";


            CardBlockRequest request = new CardBlockRequest(pan, pin, otpPin, otpResponseTime, otpType);
            sendRequest(request.buildRequest(this), this);
        } else {
            onValidationFailed();
        }
    }
}
