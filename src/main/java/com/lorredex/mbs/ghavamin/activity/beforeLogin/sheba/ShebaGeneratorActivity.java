/*
 * Takes a deposit number from the user, checks it against a 15-digit pattern and sends a
 * DepositCommand request for its Sheba code. The "preActivity" extra read in onCreate decides both
 * the command code and where the back key leads. When it is LoginAction.LOGIN the request uses
 * PUBLIC_SHEBA and back returns to the previous screen. Otherwise the request uses SHEBA and back
 * opens MainActivity.
 */
package com.lorredex.mbs.ghavamin.activity.beforeLogin.sheba;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.command.DepositCommand;
import app.login.ui.LoginAction;
import app.protocol.CommandCode;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;
import app.click.sheba.ShebaGeneratorBackListener;
import app.click.sheba.ShebaGeneratorBackListenerAlt;

import app.util.FormatUtils;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.MainActivity;

public class ShebaGeneratorActivity extends BaseActivity {

    /**
     * Stays null when the starting intent carries no "preActivity" extra, which sends the request
     * as SHEBA and makes back open MainActivity.
     */
    public LoginAction preActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already set while the base class's
        // onCreate runs.
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sheba_generator);
        Bundle params = getIntent().getExtras();
        if (params != null) {
            Object temp = params.get("preActivity");
            if (temp != null)
                preActivity = (LoginAction) temp;
        }
        TextView view = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        view.setOnClickListener(new ShebaGeneratorBackListener(this));
        view.setText(getTitle());
        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new ShebaGeneratorBackListenerAlt(this));
    }

    public void getShebaCode(View view) {
        // The progress indicator is hidden here only when validation fails; after sendRequest it
        // is left showing.
        showProgress();
        EditText text = (com.lorredex.mbs.ghavamin.widget.EditText) findViewById(R.id.depositNo);
        // A false result means the input did not match the pattern, and the request is not sent;
        // the invalid-number message string is passed in for that case.
        boolean err = FormatUtils.validatePattern(this, text.getEditableText().toString(), "^[0-9]{15}", getString(R.string.msg_invalid_deposit_no));

        if (!err) {
            hideProgress();
            return;
        }
        DepositCommand command;
        if (LoginAction.LOGIN.equals(preActivity)) {
            command = new DepositCommand(text.getEditableText().toString(), CommandCode.PUBLIC_SHEBA);
        } else {
            command = new DepositCommand(text.getEditableText().toString(), CommandCode.SHEBA);
        }
        sendRequest(command.buildRequest(this), this);
    }

    @Override
    public void onBackPressed() {
        if (LoginAction.LOGIN.equals(preActivity)) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            FormatUtils.openActivity(this, intent);
        }
    }
}
