/*
 * Unassigns a card: it shows the card number received in the extras, reads the CVV2 the user types
 * and, once the CVV2 passes validation, sends a CardUnassignRequest. The card number is sent with
 * its '-' separators removed, together with the card index from the extras. Expiry-date picking
 * comes from the ExpiryDatePickerActivity base class.
 */
package com.lorredex.mbs.ghavamin.activity.card.unassign;

import app.util.FormatUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import app.request.card.CardUnassignRequest;
import app.protocol.PageLevel;
import app.ui.card.unassign.click.CardUnAssignBackListener;
import app.ui.card.unassign.click.CardUnAssignBackListener2;
import app.setting.nav.ExpiryDatePickerActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class CardUnAssignActivity extends ExpiryDatePickerActivity {
    /**
     * Kept as received, possibly with '-' separators; both fields stay null when the activity is
     * opened without extras.
     */
    public String cardNo;
    public String cardIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);

        setContentView(com.lorredex.mbs.ghavamin.R.layout.activity_card_un_assign);

        if (getIntent().getExtras() != null) {
            cardNo = (String) getIntent().getExtras().get("cardNo");
            cardIndex = (String) getIntent().getExtras().get("cardIndex");
        }


        TextView tempTextView = findViewById(com.lorredex.mbs.ghavamin.R.id.account_no);
        tempTextView.setText(cardNo);

        tempTextView = findViewById(com.lorredex.mbs.ghavamin.R.id.desc);
        tempTextView.setText(getString(com.lorredex.mbs.ghavamin.R.string.lbl_card_no));

        android.widget.TextView txtTitle = (TextView) findViewById(com.lorredex.mbs.ghavamin.R.id.title);

        txtTitle.setOnClickListener(new CardUnAssignBackListener(this));
        txtTitle.setText(getTitle());

        ImageButton btnBackButton = findViewById(com.lorredex.mbs.ghavamin.R.id.backButton);
        btnBackButton.setOnClickListener(new CardUnAssignBackListener2(this));

    }

    /**
     * Progress is shown before validation, so on failure the work is left to onValidationFailed.
     * On success, the request is sent with this activity as the callback target.
     */
    public void next(View view) {


        showProgress();

        String cvv = ((EditText) findViewById(com.lorredex.mbs.ghavamin.R.id.cvv2)).getText().toString();

        if (FormatUtils.validateCvv(this, cvv)) {
            // The separators are stripped so the request carries the card number without '-'
            // characters.
            String cardNoValue = FormatUtils.removeSeparator(this.cardNo, "-");

            sendRequest(new CardUnassignRequest(this, cardNoValue,
                    cvv, cardIndex).buildRequest(this),
                    this);

        } else {
            onValidationFailed();
        }
    }
}
