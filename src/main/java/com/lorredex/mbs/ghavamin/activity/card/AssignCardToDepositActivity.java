/*
 * Lists the deposits returned for a card and lets the user pick one to link to the card after
 * entering a PIN. onCreate takes a DepositListResponse from the "result" extra, copies its cardNo
 * and inflates one button row per deposit, putting a tick on the entry whose index is "00". next
 * handles a tap on one of those buttons: it maps the deposit number back to its index and sends a
 * CardAssignDepositRequest with the PIN. Back returns to CardSelectActivity in DEPOSIT_LIST mode.
 */
package com.lorredex.mbs.ghavamin.activity.card;

import app.util.FormatUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.request.card.CardAssignDepositRequest;
import app.protocol.CommandCode;
import app.bank.model.response.transaction.DepositListResponse;
import app.ui.handlers.BaseActivity;
import app.ui.card.AssignCardToDepositBackClickFirst;
import app.ui.card.AssignCardToDepositBackClickSecond;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.Button;

public class AssignCardToDepositActivity extends BaseActivity {
    public EditText pinInput;
    /**
     * onCreate and next read result directly, so this screen depends on the "result" extra being
     * present.
     */
    public DepositListResponse result;
    /**
     * Holds the index of the deposit matched in next(); if nothing matches, it keeps its earlier
     * value, which starts as "".
     */
    public String depositIndex = "";
    public String cardNo = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_assign_card_to_deposit);

        pinInput = findViewById(R.id.pin2);

        TextView headerTitleView = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);

        headerTitleView.setOnClickListener(new AssignCardToDepositBackClickFirst(this));
        headerTitleView.setText(getTitle());

        ImageButton backImageButton = findViewById(R.id.backButton);
        backImageButton.setOnClickListener(new AssignCardToDepositBackClickSecond(this));

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            result = (DepositListResponse) extras.get("result");
        }

        cardNo = result.cardNo;

        LinearLayout content = (LinearLayout) findViewById(R.id.content);

        // Rows are inflated without a parent and added to content in list order, one per deposit
        // item.
        for (int i = 0; i < result.depositListResultItems.size(); i++) {

            LayoutInflater inflater = (LayoutInflater) getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.fragment_select_default_deposit, null);


            Button depositNo = (Button) v.findViewById(R.id.account_no);

            depositNo.setText(result.depositListResultItems.get(i).depositNo);
            // Only the item whose index is "00" gets the tick as its right-hand drawable; all
            // others show just the deposit icon on the left.
            if (result.depositListResultItems.get(i).index.equals("00")) {
                depositNo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_deposit_mini, 0, R.drawable.tick, 0);
            } else {
                depositNo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_deposit_mini, 0, 0, 0);
            }

            content.addView(v);
        }

    }

    /**
     * The tapped button's text is the deposit number. The loop has no break, so if two items share
     * a number, the last one's index wins. Example: items (A,"00") and (B,"01"); tapping B sets
     * depositIndex to "01".
     */
    public void next(View view) {
        showProgress();
        String depositNo = ((Button) view).getText().toString();

        for (int i = 0; i < result.depositListResultItems.size(); i++) {
            if (depositNo.equals(result.depositListResultItems.get(i).depositNo)) {
                depositIndex = result.depositListResultItems.get(i).index;
            }
        }

        // Progress is shown at the start of next, so the invalid-PIN path must hide it before
        // returning.
        if (!FormatUtils.isValidPin(this, pinInput.getText().toString())) {
            hideProgress();
            return;
        }

        sendRequest(new CardAssignDepositRequest(cardNo, depositNo,
                depositIndex, pinInput.getText().toString()).buildRequest(this), this);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(AssignCardToDepositActivity.this, CardSelectActivity.class);
        i.putExtra("action", CommandCode.DEPOSIT_LIST);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing CardSelectActivity in the task to the front
        // and removes the screens above it. The DEPOSIT_LIST action puts it back into this flow.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
