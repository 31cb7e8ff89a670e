package com.lorredex.mbs.ghavamin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.command.RegistrationCommand;
import app.database.AppDatabaseHelper;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;
import app.util.FormatUtils;

import com.lorredex.mbs.ghavamin.R;

/**
 * First run: the user gives the mobile number the bank knows. The number is kept as the temp
 * value "mobile", which RegisterMobileTask stores once the bank accepts it; the bank then texts
 * the activation code for the key exchange.
 */
public class RegistrationActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the base class already has the page level while it creates
        // the screen. This screen is reachable before login.
        pageLevel = PageLevel.BEFORE_LOGIN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
    }

    public void register(View view) {
        showProgress();
        // Digits are made ASCII before the check, because the pattern accepts only 0-9. For
        // example, "09121234567" passes: 09 followed by nine digits, eleven in all.
        String mobileNo = LoginActivity.toEnglishDigits(((EditText) findViewById(R.id.mobileNo)).getText().toString()).trim();
        // A rejected number only hides the progress. Nothing is saved and nothing is sent.
        if (!FormatUtils.validatePattern(this, mobileNo, "^09[0-9]{9}$", getString(R.string.msg_invalid_mobile_no))) {
            hideProgress();
        } else {
            // Saved before the request goes out, so RegisterMobileTask finds the number when the
            // bank accepts it.
            AppDatabaseHelper.getInstance(this).saveTempValue("mobile", mobileNo);
            sendRequest(new RegistrationCommand(mobileNo).buildRequest(this), this);
        }
    }
}
