package com.lorredex.mbs.ghavamin.activity;

import android.os.Bundle;

import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;

/**
 * The wait after the registration SMS has gone: the bank's answer arrives by SMS and moves the
 * user on to the key exchange.
 */
public class RegistrationResultActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Before-login level, set ahead of super.onCreate as on the registration screen.
        pageLevel = PageLevel.BEFORE_LOGIN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_result);
    }
}
