/*
 * Collects the CVV2 for a card passed in through the launching intent and sends a card-assign
 * request for it. onCreate reads the card number and index from the extras, shows the number, and
 * wires the title and back button to their click handlers. next is a click target in the layout:
 * it validates the CVV2 and builds the request from the stored fields, so it relies on onCreate
 * having filled them.
 */
package com.lorredex.mbs.ghavamin.activity.card.assign;

import app.util.FormatUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import app.protocol.PageLevel;
import app.request.card.CardAssignRequest;
import app.ui.card.assign.CardAssignBackClickFirst;
import app.ui.card.assign.CardAssignBackClickSecond;
import app.setting.nav.ExpiryDatePickerActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class CardAssignActivity extends ExpiryDatePickerActivity {

    public String cardNo;
    public String cardIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        this.pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_assign);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.cardNo = (String) extras.get("cardNo");
            this.cardIndex = (String) extras.get("cardIndex");
        }
        ((TextView) findViewById(R.id.account_no)).setText(cardNo);
        ((TextView) findViewById(R.id.desc)).setText(getString(R.string.lbl_card_no));

        TextView txtTitle = (TextView) findViewById(R.id.title);
        txtTitle.setOnClickListener(new CardAssignBackClickFirst(this));
        txtTitle.setText(getTitle());

        ImageButton btnBack = (ImageButton) findViewById(R.id.backButton);
        btnBack.setOnClickListener(new CardAssignBackClickSecond(this));
    }

    public void next(View view) {

        hideKeyboard();

        String cvv2 = ((EditText) findViewById(R.id.cvv2)).getText().toString();

        if (FormatUtils.validateCvv(this, cvv2)) {
            // cardNo holds the number in its displayed form, so the '-' separators are stripped
            // before it goes into the request together with the unchanged cardIndex.
            String pan = FormatUtils.removeSeparator(cardNo, "-");

            CardAssignRequest request = new CardAssignRequest(this, pan, (cvv2), cardIndex);
            sendRequest(request.buildRequest(this), this);
        } else {
            onValidationFailed();
        }
    }
}
