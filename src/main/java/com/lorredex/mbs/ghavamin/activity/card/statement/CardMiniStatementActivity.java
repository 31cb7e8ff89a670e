/*
 * Collects a card's second PIN and sends a mini-statement request for the card number passed in
 * the launching intent's "cardNo" extra. onCreate reads that extra, shows it in the header and
 * wires the title and back button to listeners. btnRequestOtp and getStatement are view click
 * handlers that ignore their View argument and both use the stored cardNo, so they depend on
 * onCreate having run first. OTP requests, request sending and the progress indicator come from
 * the inherited activity.
 */
package com.lorredex.mbs.ghavamin.activity.card.statement;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.TextView;

import app.util.FormatUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import app.setting.nav.ExpiryDatePickerActivity;
import app.protocol.MessageType;
import app.protocol.PageLevel;
import app.request.card.CardStatementRequest;
import app.listeners.cardstatement.MiniStatementBackListener;
import app.listeners.cardstatement.MiniStatementBackClickListener;

public class CardMiniStatementActivity extends ExpiryDatePickerActivity {

    public String cardNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // pageLevel is assigned before super.onCreate so it is already set whenever the inherited
        // onCreate runs.
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_mini_statement);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // cardNo stays null when the intent has no extras or no "cardNo" key, and that null is
            // what the handlers below pass on.
            cardNo = (String) bundle.get("cardNo");
        }
        ((TextView) findViewById(R.id.account_no)).setText(cardNo);
        ((TextView) findViewById(R.id.desc)).setText(getString(R.string.lbl_card_no));
        TextView appBarTitleTv = findViewById(R.id.title);
        appBarTitleTv.setOnClickListener(new MiniStatementBackListener(this));
        appBarTitleTv.setText(getTitle());
        ImageButton backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new MiniStatementBackClickListener(this));
    }

    public void btnRequestOtp(View view) {
        MessageType messageType = MessageType.CARD_STATEMENT;
        requestOtp(cardNo, null, messageType.value, messageType.title);
    }

    public void getStatement(View view) {
        showProgress();
        EditText passwordField = findViewById(R.id.pin2);
        String pin2 = passwordField.getText().toString();

        // Only a PIN accepted by isValidPin sends a request; otherwise the loading indicator is
        // hidden again, since showProgress ran first.
        if (FormatUtils.isValidPin(this, pin2)) {
            // removeSeparator is given the dash that separates groups in the displayed card
            // number.
            String card = FormatUtils.removeSeparator(cardNo, "-");
            // Month, year and CVV2 are fixed strings here; only the card number and PIN2 come from
            // this screen.
            String month = "00";
            String year = "00";
            String cvv2 = "0000";
            CardStatementRequest request = new CardStatementRequest(card, pin2, cvv2, month, year);
            // The activity itself is passed to sendRequest along with the built message.
            sendRequest(request.buildRequest(this), CardMiniStatementActivity.this);
        }
        else {
            hideProgress();
        }
    }
}
