/*
 * First step of a PIN change. It reads the new second PIN twice, checks that both entries match
 * and have the required form, then opens ChangePinActivity with the card number and new PIN. The
 * card number comes from the launching intent and is only displayed and forwarded here; no request
 * is sent from this screen. Any failed check returns from submit before the next screen starts.
 */
package com.lorredex.mbs.ghavamin.activity.card.changePin;

import app.util.FormatUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import app.dialog.ActionDialog;
import app.protocol.PageLevel;
import app.protocol.ScoreType;
import app.ui.handlers.BaseActivity;
import app.ui.card.changepin.ChangePinInsertBackClickFirst;
import app.ui.card.changepin.ChangePinInsertBackClickSecond;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class ChangePinInsertActivity extends BaseActivity {

    public String cardNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pin_insert);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.cardNo = (String) extras.get("cardNo");
        }
        ((TextView) findViewById(R.id.account_no)).setText(cardNo);
        ((TextView) findViewById(R.id.desc)).setText(getString(R.string.lbl_card_no));

        TextView txtTitle = (TextView) findViewById(R.id.title);
        txtTitle.setOnClickListener(new ChangePinInsertBackClickFirst(this));
        txtTitle.setText(getTitle());

        ImageButton btnBack = (ImageButton) findViewById(R.id.backButton);
        btnBack.setOnClickListener(new ChangePinInsertBackClickSecond(this));
    }

    public void submit(View view) {
        String newPin = ((EditText) findViewById(R.id.newPin2)).getText().toString();
        String confirmNewPin = ((EditText) findViewById(R.id.confirmNewPin2)).getText().toString();

        // Equality is checked before format, so a mismatch shows the confirm dialog even when both
        // values are also malformed.
        if (!newPin.equals(confirmNewPin)) {
            ActionDialog actionDialog = new ActionDialog(this, null, R.layout.fragment_confirm_dialog, null,
                    getString(R.string.msg_confirm_pin_not_match), null, ScoreType.NEUTRAL);
            actionDialog.buildView();
            (BaseActivity.dialog = actionDialog.create()).show();
            actionDialog.dialog = BaseActivity.dialog;
            return;
        }

        // Requires at least five leading digits: for example "1234" has only four and fails, while
        // "12345" passes.
        if (!FormatUtils.validatePattern(this, newPin, "^[0-9]{5,12}", getString(R.string.msg_invalid_pin2_lenght))) {
            return;
        }

        if (!FormatUtils.validatePattern(this, confirmNewPin, "^[0-9]{5,12}", getString(R.string.msg_invalid_pin2_lenght))) {
            return;
        }

        Intent intent = new Intent(this, ChangePinActivity.class);
        intent.putExtra("cardNo", cardNo);
        intent.putExtra("newPin", newPin);
        intent.putExtra("confirmPin", confirmNewPin);
        startActivity(intent);
    }
}
