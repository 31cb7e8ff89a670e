/*
 * Shows the top-up details passed from the entry screen for confirmation and forwards them to
 * CardTopupPinActivity. onCreate copies the extras into fields, including the optional
 * publicCommand and preActivity, and picks an operator icon by comparing the operator text with
 * three fixed strings; confirm builds the next intent from those fields. Back navigation returns
 * normally when the screen came from history and otherwise goes to the card submenu.
 */
package com.lorredex.mbs.ghavamin.activity.card.topup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.ui.handlers.BaseActivity;
import app.listeners.cardtopup.TopupConfirmBackListener;
import app.listeners.cardtopup.TopupConfirmBackClickListener;
import app.login.ui.LoginAction;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.CardSubMenuActivity;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class CardTopupConfirmActivity extends BaseActivity {

    public String cardNo;
    public String amount;
    public String operator;
    public String mobileNo;
    public String topupType;
    public String publicCommand;
    /**
     * Only checked for presence: any non-null value makes confirm send LoginAction.LOGIN as
     * preActivity.
     */
    public Object preActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_topup_confirm);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cardNo = (String) bundle.get("cardNo");
            amount = (String) bundle.get("amount");
            operator = (String) bundle.get("operator");
            mobileNo = (String) bundle.get("mobileNo");
            topupType = (String) bundle.get("topupType");

            publicCommand = (String) bundle.get("publicCommand");
            preActivity = bundle.get("preActivity");

            ((TextView) findViewById(R.id.account_no)).setText(cardNo);
            ((TextView) findViewById(R.id.desc)).setText(getString(R.string.lbl_card_no));
            ((TextView) findViewById(R.id.amount)).setText(amount);
            TextView tvInstitution = (TextView) findViewById(R.id.operator);
            ImageView ivInstitution = findViewById(R.id.operator_icon);
            tvInstitution.setText(operator);
            // The operator text must match one of three fixed names exactly to get its icon; any
            // other text leaves the icon view as the layout set it.
            if ("\u0647\u0645\u0631\u0627\u0647 \u0627\u0648\u0644".equals(operator)) {
                ivInstitution.setImageResource(R.drawable.ic_hamrah);
            } else if ("ایرانسل".equals(operator)) {
                ivInstitution.setImageResource(R.drawable.ic_irancell);
            }
            else if("رایتل".equals(operator)) {
                ivInstitution.setImageResource(R.drawable.ic_rightel);
            }
            ((TextView) findViewById(R.id.mobileNo)).setText(mobileNo);
        }

        TextView appBarTitleTv = findViewById(R.id.title);
        appBarTitleTv.setOnClickListener(new TopupConfirmBackListener(this));
        appBarTitleTv.setText(getTitle());
        ImageButton backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new TopupConfirmBackClickListener(this));
    }

    /**
     * finish is called first, then onBackPressed still runs its history or submenu branch.
     */
    public void backClick(View view) {
        finish();
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // sourceHistory is an inherited field that this activity does not set from its own extras.
        if (sourceHistory) {
            super.onBackPressed();
        } else {
            goToCardDirectTopup();
        }
    }

    /**
     * Opens the card submenu with CLEAR_TOP, removing screens above it, and closes this one.
     */
    private void goToCardDirectTopup() {
        Intent intent = new Intent(this, CardSubMenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void confirm(View view) {
        Intent intent = new Intent(this, CardTopupPinActivity.class);
        intent.putExtra("cardNo", cardNo)
                .putExtra("amount", amount)
                .putExtra("operator", operator)
                .putExtra("mobileNo", mobileNo)
                .putExtra("topupType", topupType)
                .putExtra("publicCommand", publicCommand);

        if (preActivity != null) {
            // The received preActivity value is not forwarded; LoginAction.LOGIN is sent in its
            // place.
            intent.putExtra("preActivity", LoginAction.LOGIN);
        }
        startActivity(intent);
    }
}
