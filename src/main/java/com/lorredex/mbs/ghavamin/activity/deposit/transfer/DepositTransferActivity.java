/*
 * Collects a transfer from the deposit in the "depositNo" extra to a destination deposit and sends
 * a DepositTransferValidateRequest. The destination can be typed, or picked from
 * AccountListActivity by tapping the field's right icon. That pick comes back through
 * onActivityResult under request code 40. transfer validates the amount, the destination and, when
 * shown, the password. It re-enables submit after any failure. The password field is shown only
 * when the "fingerprint_login_with_fingerprint" preference is true, and presenter is closed on
 * every pause.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import app.ui.handlers.BaseActivity;
import app.deposit.DepositTransferValidateRequest;
import app.deposit2.DepositInfo;
import app.protocol.PageLevel;
import app.command2.SeparatorTextWatcher;
import app.action.LoginTask;
import app.login.ui.LoginDialogHolder;
import app.deposit.transfer.nav.DepositTransferBackListener;
import app.deposit.transfer.nav.DepositTransferBackListener2;
import app.util.FormatUtils;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.account.AccountListActivity;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DepositTransferActivity extends BaseActivity {

    /**
     * Source deposit of the transfer, taken from the "depositNo" extra and shown in the account_no
     * view.
     */
    public String depositNo;
    public EditText pass;
    /**
     * Created in onCreate and closed in onPause.
     */
    public LoginDialogHolder presenter;
    /**
     * Holds this activity so the anonymous touch listener can start an activity with it, since
     * this inside the listener refers to the listener.
     */
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deposit_transfer);
        presenter = new LoginDialogHolder(this);
        activity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.depositNo = (String) extras.get("depositNo");
        }

        ((TextView) findViewById(R.id.account_no)).setText(depositNo);
        final EditText destinationDepositNo = (EditText) findViewById(R.id.destinationDepositNo);
        pass = (EditText) findViewById(R.id.password);
        // A missing preference counts as false, which hides the password field, so transfer then
        // sends the " " placeholder.
        if (preferences.getBoolean("fingerprint_login_with_fingerprint", false))
            pass.setVisibility(View.VISIBLE);
        else
            pass.setVisibility(View.GONE);

        // Tapping the right drawable opens the account list to pick the destination
        destinationDepositNo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right and bottom in that order, so index
                // 2 is the right drawable.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as a tap on the icon when its x is at or past the field's
                    // right edge minus the icon width. For example, right 1000 and icon width 64
                    // give any x of 936 or more.
                    if (event.getRawX() >= (destinationDepositNo.getRight() - destinationDepositNo.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        Intent regularDepositInfo = new Intent(activity, AccountListActivity.class);
                        startActivityForResult(regularDepositInfo, 40);
                        // Returning true consumes the release, so it is handled only as the picker
                        // tap.
                        return true;
                    }
                }
                // Every other event is returned unconsumed, so normal typing and cursor placement
                // still work.
                return false;
            }
        });

        EditText amount = (EditText) findViewById(R.id.amount);
        // The watcher gets ",". transfer passes the amount through removeSeparator with the same
        // "," before building the request.
        amount.addTextChangedListener(new SeparatorTextWatcher(amount, ","));

        TextView title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(new DepositTransferBackListener(this));
        title.setText(getTitle());

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new DepositTransferBackListener2(this));
    }

    public void transfer(View button) {
        // A tap that arrives while a submission is pending and the progress dialog is not ready
        // only disables submit and does nothing else.
        if (!isReady(this.progressDialog) && submitting) {
            findViewById(R.id.submit).setEnabled(false);
            return;
        }

        String amount = ((EditText) findViewById(R.id.amount)).getText().toString();
        String destinationDepositNo = ((EditText) findViewById(R.id.destinationDepositNo)).getText().toString();
        // A single space is the placeholder password sent when the password field is hidden.
        // DepositTransferConfirmActivity likewise treats " " as no password.
        String pwd = " ";

        List<DepositInfo> depositInfoResultList = LoginTask.loginResponse.depositInfoResultList;
        List<String> deppositNumbers = new ArrayList<>();
        for (int i = 0; i < depositInfoResultList.size(); i++) {
            if (depositInfoResultList.get(i).active) {
                deppositNumbers.add(depositInfoResultList.get(i).depositNo);
            }
        }

        // Each failed check clears submitting and re-enables submit so the user can correct the
        // field and retry.
        if (!FormatUtils.validateRequired(this, amount, R.string.fld_amount)) {
            submitting = false;
            findViewById(R.id.submit).setEnabled(true);
            return;

        }

        if (!FormatUtils.validateRequired(this, destinationDepositNo, R.string.fld_dst_deposit_depositNo)) {
            submitting = false;
            findViewById(R.id.submit).setEnabled(true);
            return;

        }

        // The destination must match a pattern of fifteen digits, and that pattern is anchored
        // only at its start.
        if (!FormatUtils.validatePattern(this, destinationDepositNo, "^[0-9]{15}", getString(R.string.msg_invalid_deposit_no))) {
            submitting = false;
            findViewById(R.id.submit).setEnabled(true);
            return;
        }


        // The source and destination numbers are checked together before any request is built.
        if (!FormatUtils.validateCardPair(this, depositNo, destinationDepositNo)) {
            submitting = false;
            findViewById(R.id.submit).setEnabled(true);
            return;
        }

        // When the field is visible, an empty password stops the submission. Otherwise the typed
        // password replaces the " " placeholder.
        if (pass.getVisibility() == View.VISIBLE) {
            if (FormatUtils.validateRequired(this, pass.getText().toString(), R.string.fld_password)) {
                pwd = pass.getText().toString();
            } else {
                submitting = false;
                findViewById(R.id.submit).setEnabled(true);
                return;
            }

            showProgress();
            // The separators that the watcher works with are stripped, so the request gets the
            // bare amount.
            amount = FormatUtils.removeSeparator(amount, ",");
            DepositTransferValidateRequest request = new DepositTransferValidateRequest(depositNo, amount, destinationDepositNo, pwd);
            String serviceRequest = request.buildRequest(this);
            sendRequest(serviceRequest, DepositTransferActivity.this);
        } else {
            showProgress();
            amount = FormatUtils.removeSeparator(amount, ",");
            DepositTransferValidateRequest request = new DepositTransferValidateRequest(depositNo, amount, destinationDepositNo, pwd);
            String serviceRequest = request.buildRequest(this);
            sendRequest(serviceRequest, DepositTransferActivity.this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 40 is the request code used when the destination picker is started from the touch
        // listener.
        if (requestCode == 40) {
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                // This local shadows the depositNo field, so only the destination field changes
                // and the source deposit stays as it was.
                String depositNo = extras.getString("accountNo");
                EditText destinationDepositNo = (EditText) findViewById(R.id.destinationDepositNo);
                destinationDepositNo.setText(depositNo);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // presenter is closed on every pause, whether or not the activity is finishing.
        this.presenter.close();
    }
}
