/*
 * Shows a transfer for confirmation and sends it when the user confirms. It reads the source,
 * amount, destination and password from intent extras, and the destination owner from a
 * DepositOwnerResult in the "result" extra. The amount is shown through insertSeparator with ",".
 * confirm sends a DepositTransferWithPasswordRequest with the raw amount and uses " " whenever no
 * password was supplied.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.transfer;

import app.util.FormatUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.ui.handlers.BaseActivity;
import app.deposit.transfer.nav.DepositTransferConfirmBackListener;
import app.deposit.transfer.nav.DepositTransferConfirmBackListener2;
import app.deposit.DepositTransferWithPasswordRequest;
import app.deposit2.DepositOwnerResult;
import app.protocol.PageLevel;

import com.lorredex.mbs.ghavamin.R;

public class DepositTransferConfirmActivity extends BaseActivity {

    public String depositNo;
    public String amount;
    public String destinationDepositNo;
    public String destinationDepositOwner;
    /**
     * Stays null when the "password" extra is absent; confirm then sends " ".
     */
    public String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_transfer_confirm);

        TextView title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(new DepositTransferConfirmBackListener(this));
        title.setText(getTitle());

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new DepositTransferConfirmBackListener2(this));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            DepositOwnerResult result = (DepositOwnerResult) extras.get("result");
            this.depositNo = (String) extras.get("depositNo");
            this.amount = (String) extras.get("amount");
            this.destinationDepositNo = (String) extras.get("destinationDepositNo");
            // Without a result the owner stays null. It is still shown and still sent in the
            // request.
            if (result != null) {
                this.destinationDepositOwner = result.destinationDepositOwner;
            }

            this.password = (String) extras.getString("password");
            ((TextView) findViewById(R.id.account_no)).setText(FormatUtils.toDisplay(depositNo));
            ((TextView) findViewById(R.id.amount)).setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(amount, ",", 3, 0)));
            ((TextView) findViewById(R.id.destinationDepositNo)).setText(FormatUtils.toDisplay(destinationDepositNo));
            ((TextView) findViewById(R.id.destinationDepositOwner)).setText(destinationDepositOwner);
        }
    }

    public void backClick(View button) {
        // Closes only this screen, returning to whatever activity launched it.
        this.finish();
    }

    public void confirm(View button) {

        // Taps that arrive while the progress dialog is not ready are ignored.
        if (!isReady(this.progressDialog)) {
            return;
        }

        // Submit is disabled before the request goes out, and nothing here enables it again.
        findViewById(R.id.submit).setEnabled(false);

        showProgress();

        String serviceRequest;
        // Null and " " both end up as " ", so the request always gets a non-null password.
        if (password != null && !password.equals(" "))
            serviceRequest = (new DepositTransferWithPasswordRequest(depositNo, amount, destinationDepositNo, destinationDepositOwner, password)).buildRequest(this);
        else
            serviceRequest = (new DepositTransferWithPasswordRequest(depositNo, amount, destinationDepositNo, destinationDepositOwner, " ")).buildRequest(this);
        sendRequest(serviceRequest, DepositTransferConfirmActivity.this);
    }
}
