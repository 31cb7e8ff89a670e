/*
 * Menu of card services. Most handlers open CardSelectActivity with a CommandCode in the "action"
 * extra, and that code decides both the card filtering and where the chosen card goes next. The
 * assign and unassign entries instead show progress and send a card-list request with this
 * activity as the callback, so their next step comes through BaseActivity's response handling.
 * Back returns to MainActivity with CLEAR_TOP and finishes this screen.
 */
package com.lorredex.mbs.ghavamin.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.request.card.CardListForAssignRequest;
import app.request.card.CardListForUnassignRequest;
import app.protocol.CommandCode;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;
import app.ui.card.CardSubMenuBackClickFirst;
import app.ui.card.CardSubMenuBackClickSecond;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.MainActivity;

public class CardSubMenuActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // pageLevel is set before super.onCreate so that BaseActivity applies the SUB_MENU level
        // during its setup.
        pageLevel = PageLevel.SUB_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_sub_menu);

        TextView headerTitleView = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);

        headerTitleView.setOnClickListener(new CardSubMenuBackClickFirst(this));
        headerTitleView.setText(getTitle());

        ImageButton backImageButton = findViewById(R.id.backButton);
        backImageButton.setOnClickListener(new CardSubMenuBackClickSecond(this));
    }

    public void goToBalance(View view) {
        Intent intent = new Intent(CardSubMenuActivity.this, CardSelectActivity.class);
        intent.putExtra("action", CommandCode.CARD_BALANCE);
        startActivity(intent);
    }

    public void goToBlock(View view) {
        Intent intent = new Intent(CardSubMenuActivity.this, CardSelectActivity.class);
        intent.putExtra("action", CommandCode.CARD_BLOCK);
        startActivity(intent);
    }

    /**
     * This handler does not navigate. It sends a CardListForUnassignRequest with an empty
     * argument, and the card list comes back through the response callback.
     */
    public void goToUnAssign(View view) {
        showProgress();
        sendRequest(new CardListForUnassignRequest("").buildRequest(this), this);
    }

    /**
     * This handler works like the unassign one, but with CardListForAssignRequest.
     */
    public void goToAssign(View view) {
        showProgress();
        sendRequest(new CardListForAssignRequest("").buildRequest(this), this);
    }

    /**
     * This handler uses the same DEPOSIT_LIST action that AssignCardToDepositActivity passes when
     * going back, so both paths open the same card list.
     */
    public void goToAssignCardToDeposit(View view) {
        Intent intent = new Intent(CardSubMenuActivity.this, CardSelectActivity.class);
        intent.putExtra("action", CommandCode.DEPOSIT_LIST);
        startActivity(intent);
    }

    /**
     * Penalty and bill payment differ here only in the action code; CardSelectActivity routes both
     * to the same payment screen.
     */
    public void goToPayPenalty(View view) {
        Intent intent = new Intent(CardSubMenuActivity.this, CardSelectActivity.class);
        intent.putExtra("action", CommandCode.CARD_PAY_PENALTY);
        startActivity(intent);
    }

    public void goToPayBill(View view) {
        Intent intent = new Intent(CardSubMenuActivity.this, CardSelectActivity.class);
        intent.putExtra("action", CommandCode.CARD_PAY_BILL);
        startActivity(intent);
    }

    public void goToStatement(View view) {
        Intent intent = new Intent(CardSubMenuActivity.this, CardSelectActivity.class);
        intent.putExtra("action", CommandCode.CARD_STATEMENT);
        startActivity(intent);
    }

    /**
     * Under either transfer action, CardSelectActivity shows only cards that pass its prefix rule.
     */
    public void goToTransfer(View view) {
        Intent intent = new Intent(CardSubMenuActivity.this, CardSelectActivity.class);
        intent.putExtra("action", CommandCode.CARD_TRANSFER);
        startActivity(intent);
    }


    public void goToMobileTransfer(View view) {
        Intent intent = new Intent(CardSubMenuActivity.this, CardSelectActivity.class);
        intent.putExtra("action", CommandCode.CARD_MOBILE_TRANSFER);
        startActivity(intent);
    }

    public void goToChangePin(View view) {
        Intent intent = new Intent(CardSubMenuActivity.this, CardSelectActivity.class);
        intent.putExtra("action", CommandCode.CARD_PIN);
        startActivity(intent);
    }

    public void goToTopup(View view) {
        Intent intent = new Intent(CardSubMenuActivity.this, CardSelectActivity.class);
        intent.putExtra("action", CommandCode.CARD_TOPUP);
        startActivity(intent);
    }


    /**
     * This view handler only opens card selection with SEND_OTP. It is separate from the
     * four-argument requestOtp that CardSelectActivity calls.
     */
    public void requestOtp(View view) {
        Intent intent = new Intent(CardSubMenuActivity.this, CardSelectActivity.class);
        intent.putExtra("action", CommandCode.SEND_OTP);
        startActivity(intent);
    }

    public void registerOtp(View view) {
        Intent intent = new Intent(CardSubMenuActivity.this, CardSelectActivity.class);
        intent.putExtra("action", CommandCode.REGISTER_OTP);
        startActivity(intent);
    }

    /**
     * This handler opens card selection with DE_ACTIVE_OTP, which CardSelectActivity is expected
     * to turn into a deactivation request for the chosen card.
     */
    public void deactiveOtp(View view) {
        Intent intent = new Intent(CardSubMenuActivity.this, CardSelectActivity.class);
        intent.putExtra("action", CommandCode.DE_ACTIVE_OTP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(CardSubMenuActivity.this, MainActivity.class);
        // CLEAR_TOP returns to the existing MainActivity and removes the card screens above it
        // from the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
