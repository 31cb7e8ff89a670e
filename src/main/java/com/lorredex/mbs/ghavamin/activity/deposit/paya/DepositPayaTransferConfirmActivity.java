/*
 * Shows a pending Paya transfer for confirmation and sends it as a DepositPayaWithPasswordRequest.
 * onCreate copies the details out of the DepositPaymentInfo extra, plus a password and reason code
 * from their own extras, into public fields. confirmPaya later reads those same fields to build
 * the request, so it depends on onCreate having filled them.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.paya;

import app.util.FormatUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;

import app.ui.handlers.BaseActivity;
import app.deposit.DepositPayaWithPasswordRequest;
import app.deposit.paya.listeners.PayaTransferConfirmBackClickListener;
import app.deposit.paya.listeners.PayaTransferConfirmBackClickListener2;
import app.deposit2.DepositPaymentInfo;
import app.protocol.PageLevel;

import com.lorredex.mbs.ghavamin.R;

public class DepositPayaTransferConfirmActivity extends BaseActivity {
	public String amount;
	public String depositNo;
	public String shebaCode;
	public String ownerName;
	public String paymentId;
	public String password;
	public String description;
	public String reasonCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		pageLevel = PageLevel.DETAIL_MENU;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_paya_transfer_confirm);
		Bundle extras = getIntent().getExtras();
		// Without a "result" extra every field stays null.
		if (extras != null && extras.get("result")!= null) {
			DepositPaymentInfo result = (DepositPaymentInfo) extras.get("result");
			password = extras.getString("password");
			if (result != null) {
				amount = result.amount;
				depositNo = result.depositNo;
				shebaCode = result.shebaCode;
				ownerName = result.depositOwnerName;
				// A blank payment id becomes "0", so when a result is present the payment id row
				// below stays and shows 0.
				paymentId = FormatUtils.isNotBlank(result.paymentId) ? result.paymentId : "0";
				description = result.description;
				reasonCode = extras.getString("reasonCode");
			}
		}
		
		TableLayout contentTable=(TableLayout)findViewById(R.id.contentTable);
		((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.account_no)).setText(depositNo);
		((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.amount)).setText(FormatUtils.insertSeparator(amount, ",", 3, 0));
		((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.sheba_code)).setText(shebaCode);
		((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.sheba_owner)).setText(ownerName.trim());
		if(!paymentId.equals("")){
		((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.payment_id)).setText(paymentId.trim());}
		else {
		contentTable.removeView(findViewById(R.id.paymentId_row));
		}

		final android.widget.TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
		title.setOnClickListener(new PayaTransferConfirmBackClickListener(this));
		title.setText(getTitle());

		ImageButton back = (ImageButton) findViewById(R.id.backButton);
		back.setOnClickListener(new PayaTransferConfirmBackClickListener2(this));

	}

	public void backClick(View v) {
		onBackPressed();
	}

	public void confirmPaya(View v) {
		// A tap while isReady reports false is ignored.
		if (!isReady(progressDialog)) {
			return;
		}
		// Disabling submit before showing progress keeps a second tap from sending a duplicate
		// request.
		findViewById(R.id.submit).setEnabled(false);
		showProgress();
		// the owner's full name is split at the first space into name and family; a name without a space has an empty family
        int space=ownerName.indexOf(" ");
        String owner=(space<0?ownerName:ownerName.substring(0,space)).trim();
        String ownerFamily=space<0?"":ownerName.substring(space).trim();
		DepositPayaWithPasswordRequest command;
		// A null or single-space password is sent as " ". The Sheba code goes out without its
		// first two characters; the result screen prepends "IR" to the destination code it shows.
		if(this.password!=null && !this.password.equals(" "))
			command = new DepositPayaWithPasswordRequest(depositNo, FormatUtils.removeSeparator(amount, ","), shebaCode.substring(2), owner, ownerFamily, paymentId, this.password, description, reasonCode);
		else
			command = new DepositPayaWithPasswordRequest(depositNo, FormatUtils.removeSeparator(amount, ","), shebaCode.substring(2), owner, ownerFamily, paymentId, " ", description, reasonCode);
		sendRequest(command.buildRequest(this), this);
	}	

}
