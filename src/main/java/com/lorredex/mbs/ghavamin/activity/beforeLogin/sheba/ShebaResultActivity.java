/*
 * Shows the outcome of a Sheba lookup, all taken from the DepositResponse in the "result" extra.
 * The deposit number and Sheba code are run through FormatUtils.toDisplay, and the owner name is
 * shown as it is. When a "success" extra exists, a status is also passed to showResult. With
 * "sourceHistory" true, back is an ordinary back step. Otherwise it clears the task up to
 * LoginActivity or MainActivity, chosen by "preActivity", and finishes this screen.
 */
package com.lorredex.mbs.ghavamin.activity.beforeLogin.sheba;

import app.util.FormatUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import app.login.ui.LoginAction;
import app.bank.model.response.DepositResponse;
import app.ui.handlers.BaseActivity;
import app.click.sheba.ShebaResultBackListener;
import app.click.sheba.ShebaResultBackListenerAlt;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.LoginActivity;
import com.lorredex.mbs.ghavamin.activity.MainActivity;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class ShebaResultActivity extends BaseActivity {

    public LoginAction preActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheba_result);

        Bundle params = getIntent().getExtras();
        if (params != null) {
            Object temp = params.get("preActivity");
            if (temp != null)
                preActivity = (LoginAction) temp;

            // Whenever extras exist, "result" must hold a DepositResponse, since its fields are
            // read below without a null check.
            DepositResponse response = (DepositResponse) params.get("result");
            if (params.get("sourceHistory") != null) {
                // sourceHistory and success are not declared in this class; when this extra is
                // absent sourceHistory keeps the value it already has.
                sourceHistory = (Boolean) params.get("sourceHistory");
            }
            if (params.get("success") != null) {
                success = (String) params.get("success");

                // The error description is optional; without it showResult receives null as the
                // second argument.
                if (params.get("errorDescription") != null) {
                    String errorDescription = (String) params.get("errorDescription");
                    showResult(success, errorDescription);
                } else {
                    showResult(success, null);
                }

            }
            TextView accountNo = (TextView) findViewById(R.id.account_no);
            accountNo.setText(FormatUtils.toDisplay(response.depositNo));

            TextView sheba = (TextView) findViewById(R.id.sheba);
            sheba.setText(FormatUtils.toDisplay(response.shebaCode));

            TextView depositOwnerName = (TextView) findViewById(R.id.depositOwnerName);
            depositOwnerName.setText(response.depositOwnerName);
        }
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setOnClickListener(new ShebaResultBackListener(this));
        tv.setText(getTitle());
        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new ShebaResultBackListenerAlt(this));
    }

    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (sourceHistory) {
            super.onBackPressed();
        } else {
            Intent intent;
            if (LoginAction.LOGIN.equals(preActivity)) {
                intent = new Intent(this, LoginActivity.class);
            } else {
                intent = new Intent(this, MainActivity.class);
            }
            // CLEAR_TOP removes any activities above an existing instance of the target in the
            // task, and finish() then removes this screen as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

    }
}
