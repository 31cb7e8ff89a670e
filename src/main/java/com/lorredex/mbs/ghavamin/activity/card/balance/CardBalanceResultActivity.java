/*
 * Shows the outcome of a card balance inquiry from a CardBalanceResponse passed in the extras
 * under "result". onCreate wires the title and back button, copies the sourceHistory flag and
 * success status into inherited fields, and calls showResult when a status is present. It then
 * fills the card number, date-time and balance rows, removing each balance row whose value is
 * null. Going back depends on sourceHistory: when it is false the screen returns to the card
 * sub-menu instead of the previous activity.
 */
package com.lorredex.mbs.ghavamin.activity.card.balance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.util.FormatUtils;
import app.bank.model.response.transaction.CardBalanceResponse;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;
import app.ui.card.balance.CardBalanceResultBackClickFirst;
import app.ui.card.balance.CardBalanceResultBackClickSecond;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.CardSubMenuActivity;

public class CardBalanceResultActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_balance_result);

        TextView txtTitle = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        txtTitle.setOnClickListener(new CardBalanceResultBackClickFirst(this));
        txtTitle.setText(getTitle());
        ImageButton btnBack = (ImageButton) findViewById(R.id.backButton);
        btnBack.setOnClickListener(new CardBalanceResultBackClickSecond(this));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            CardBalanceResponse result = (CardBalanceResponse) extras.get("result");

            // sourceHistory is only overwritten when the extra is present, so a launch without it
            // keeps whatever value the field already holds.
            if (extras.get("sourceHistory") != null) {
                this.sourceHistory = (Boolean) extras.get("sourceHistory");
            }

            if (extras.get("success") != null) {
                this.success = (String) extras.get("success");
                // errorDescription is optional; showResult receives null as the description when
                // it is absent.
                if(extras.get("errorDescription") != null)
                    showResult(this.success, (String) extras.get("errorDescription"));
                else
                    showResult(this.success,null );
            }

            ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.account_no))
                    .setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(result.cardNo, "-", 4, 1)));
            ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.desc))
                    .setText(getString(R.string.lbl_card_no));
            ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.datetime))
                    .setText(FormatUtils.toDisplay(result.dateTime));

            TableLayout table = (TableLayout) findViewById(R.id.contentTable);

            // A null balance drops its whole row from the table instead of leaving an empty label;
            // availableBalance below follows the same rule.
            if (result.balance != null)
                ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.balance))
                        .setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(result.balance, ",", 3, 0)));
            else
                table.removeView((TableRow) findViewById(R.id.balanceRow));

            if (result.availableBalance != null)
                ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.avBalance))
                        .setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(result.availableBalance, ",", 3, 0)));
            else
                table.removeView((TableRow) findViewById(R.id.avBalanceRow));
        }
    }

    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // FLAG_ACTIVITY_CLEAR_TOP removes the activities stacked above an existing
        // CardSubMenuActivity, and finish closes this one, so the user lands on the menu; when
        // sourceHistory is true, normal back navigation applies.
        if (!this.sourceHistory) {
            Intent intent = new Intent(this, CardSubMenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else
            super.onBackPressed();
    }
}
