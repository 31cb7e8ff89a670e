/*
 * Shows the result of linking a card to a deposit. onCreate reads a CardDepositDetail from
 * "result", an optional sourceHistory flag, and an optional success code with an error
 * description, which it passes to showResult. It then fills in the card number (grouped with
 * dashes), the date-time and the deposit number. sourceHistory decides whether back simply pops
 * this screen or returns to the card sub-menu.
 */
package com.lorredex.mbs.ghavamin.activity.card;

import app.util.FormatUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.protocol.PageLevel;
import app.bank.model.response.transaction.CardDepositDetail;
import app.ui.handlers.BaseActivity;
import app.ui.card.AssignCardToDepositResultBackClickFirst;
import app.ui.card.AssignCardToDepositResultBackClickSecond;

import com.lorredex.mbs.ghavamin.R;

public class AssignCardToDepositResultActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // pageLevel is set before super.onCreate so that BaseActivity sees DETAIL_MENU during its
        // own setup.
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_assign_card_to_deposit_result);

        TextView headerTitleView = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);

        headerTitleView.setOnClickListener(new AssignCardToDepositResultBackClickFirst(this));
        headerTitleView.setText(getTitle());

        ImageButton backImageButton = findViewById(R.id.backButton);
        backImageButton.setOnClickListener(new AssignCardToDepositResultBackClickSecond(this));

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            CardDepositDetail result = (CardDepositDetail) extras.get("result");

            // When the extra is absent, sourceHistory keeps the value inherited from BaseActivity.
            if (extras.get("sourceHistory") != null)
                sourceHistory = (Boolean) extras.get("sourceHistory");

            if (extras.get("success") != null) {
                success = (String) extras.get("success");
                // If no description is supplied, showResult is called with null as the
                // description.
                if (extras.get("errorDescription") != null)
                    showResult(success, (String) extras.get("errorDescription"));
                else
                    showResult(success, null);
            }

            ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.account_no)).setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(result.cardNo, "-", 4, 1)));
            ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.desc)).setText(getString(R.string.lbl_card_no));
            ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.datetime)).setText(FormatUtils.toDisplay(result.dateTime));
            ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.depositNo)).setText(FormatUtils.toDisplay(result.depositNo));
        }
    }

    /**
     * Lets a layout click handler reuse the same back logic as the hardware back key.
     */
    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When opened from history, the normal back pop is used. Otherwise the flow returns to the
        // card sub-menu with CLEAR_TOP and this screen is finished.
        if (sourceHistory)
            super.onBackPressed();
        else {
            Intent i = new Intent(AssignCardToDepositResultActivity.this, CardSubMenuActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }
}
