/*
 * Lists the deposit numbers from an SmsDepositListResult received as the "result" extra, with one
 * inflated row and button per item, and sends a request for a chosen deposit. next reads the
 * pressed button's text as the deposit number. The result's activeSms flag, held in the shared
 * field, decides whether next builds an ActiveSmsRequest or an InactiveSmsRequest. Back navigation
 * goes to DepositSubMenuActivity instead of the previous screen.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.registeredSms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.ui.handlers.BaseActivity;
import app.deposit.sms.nav.SmsDepositListBackListener;
import app.deposit.sms.nav.SmsDepositListBackListener2;
import app.deposit.ActiveSmsRequest;
import app.deposit.InactiveSmsRequest;
import app.deposit2.SmsDepositListResult;
import app.protocol.PageLevel;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.DepositSubMenuActivity;
import com.lorredex.mbs.ghavamin.widget.Button;

public class SmsDepositListActivity extends BaseActivity {

    /**
     * Filled from the "result" extra in onCreate; onCreate reads its item list and next reads its
     * activeSms flag.
     */
    public SmsDepositListResult smsDepositListResult;

    public void next(View button) {
        // The progress indicator is shown before the request is built and sent.
        showProgress();
        Button smsDepositNo = ((Button) button);
        String input = smsDepositNo.getText().toString();

        // The flag is compared as text: only the exact string "true" builds an ActiveSmsRequest,
        // and any other value, such as "false" or "TRUE", builds an InactiveSmsRequest. Both are
        // given the button text as the deposit number.
        String serviceRequest = smsDepositListResult.activeSms.equals("true") ? new ActiveSmsRequest(input).buildRequest(SmsDepositListActivity.this) : new InactiveSmsRequest(input).buildRequest(SmsDepositListActivity.this);
        sendRequest(serviceRequest, SmsDepositListActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place when BaseActivity.onCreate
        // runs.
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_deposit_list);

        com.lorredex.mbs.ghavamin.widget.TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        title.setOnClickListener(new SmsDepositListBackListener(this));
        title.setText(getTitle());

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new SmsDepositListBackListener2(this));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.smsDepositListResult = (SmsDepositListResult) extras.get("result");
        }

        LinearLayout llContent = (LinearLayout) findViewById(R.id.content);
        for (int i = 0; i < smsDepositListResult.SmsDepositListResultItems.size(); i++) {
            LayoutInflater minflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the row's root layout attributes are not resolved
            // against a parent here; the row is attached to llContent below.
            View view = minflater.inflate(R.layout.fragment_select_default_deposit, null);

            Button accountNo = (Button) view.findViewById(R.id.account_no);
            // The text set here is what next later reads back as the deposit number.
            accountNo.setText(smsDepositListResult.SmsDepositListResultItems.get(i).depositNo);
            // Puts the deposit icon on the left side of the button, at its intrinsic size.
            accountNo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_deposit_mini, 0, 0, 0);

            llContent.addView(view);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(SmsDepositListActivity.this, DepositSubMenuActivity.class);
        // CLEAR_TOP removes any activities above an existing DepositSubMenuActivity in the task,
        // and finish closes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
