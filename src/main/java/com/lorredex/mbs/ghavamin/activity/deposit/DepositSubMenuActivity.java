/*
 * Deposit sub-menu. Most handlers open DepositSelectActivity with a CommandCode in the "action"
 * extra, which decides what that screen does with the deposit the user picks. The Paya entry opens
 * only when the "internet_availability" preference is true. The two SMS entries skip deposit
 * selection and send an SmsDepositListRequest directly. A LoginDialogHolder created in onCreate is
 * closed on pause and on back.
 */
package com.lorredex.mbs.ghavamin.activity.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.deposit.SmsDepositListRequest;
import app.deposit.back.DepositSubMenuBackClickListener;
import app.deposit.back.DepositSubMenuBackListener;
import app.login.ui.LoginDialogHolder;
import app.protocol.CommandCode;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.MainActivity;

public class DepositSubMenuActivity extends BaseActivity {

	public LoginDialogHolder loginDialogHolder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the value is already in place while the base class's
		// onCreate runs.
		this.pageLevel = PageLevel.SUB_MENU;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deposit_sub_menu);
		loginDialogHolder = new LoginDialogHolder(this);

		TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
		title.setOnClickListener(new DepositSubMenuBackListener(this));
		title.setText(getTitle());

		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new DepositSubMenuBackClickListener(this));
	}

	public void goToDetails(View view) {
		// These navigation handlers differ only in the action code; DepositSelectActivity switches
		// on its ordinal.
		Intent intent = new Intent(this, DepositSelectActivity.class);
		intent.putExtra("action", CommandCode.DEPOSIT_DETAILS);
		startActivity(intent);
	}

	public void goToBalance(View view) {
		Intent intent = new Intent(this, DepositSelectActivity.class);
		intent.putExtra("action", CommandCode.DEPOSIT_BALANCE);
		startActivity(intent);
	}

	public void goToPayaTransfer(View view) {
		// A missing preference counts as offline, so the user gets the toast instead of the Paya
		// screen.
		boolean isOnline = preferences.getBoolean("internet_availability", false);
		if (isOnline) {
			Intent intent = new Intent(this, DepositSelectActivity.class);
			intent.putExtra("action", CommandCode.DEPOSIT_PAYA);
			startActivity(intent);
		} else {
			Toast.makeText(this, R.string.msg_paya_transfer, Toast.LENGTH_LONG).show();
		}
	}

	public void goToTransfer(View view) {
		Intent intent = new Intent(this, DepositSelectActivity.class);
		intent.putExtra("action", CommandCode.DEPOSIT_TRANSFER);
		startActivity(intent);
	}

	public void goToFacility(View view) {
		Intent intent = new Intent(this, DepositSelectActivity.class);
		intent.putExtra("action", CommandCode.DEPOSIT_FACILITY);
		startActivity(intent);
	}

	public void goToDepositedCheques(View view) {
		Intent intent = new Intent(this, DepositSelectActivity.class);
		intent.putExtra("action", CommandCode.DEPOSITED_CHEQUES);
		startActivity(intent);
	}

	public void goToActiveSms(View view) {
		// Shows progress and sends at once; no screen is opened here.
		showProgress();
		// true + "" passes the string "true"; the inactive variant below passes "false".
		SmsDepositListRequest smsDepositListRequest = new SmsDepositListRequest(true + "");
		String dataToSend = smsDepositListRequest.buildRequest(this);
		sendRequest(dataToSend, this);
	}

	public void goToInactiveSms(View view) {
		showProgress();
		SmsDepositListRequest smsDepositListRequest = new SmsDepositListRequest(false + "");
		String dataToSend = smsDepositListRequest.buildRequest(this);
		sendRequest(dataToSend, this);
	}

	public void goToDepositTransactionsHistory(View view) {
		Intent intent = new Intent(this, DepositSelectActivity.class);
		intent.putExtra("action", CommandCode.DEPOSIT_TRANSACTION_HISTORY);
		startActivity(intent);
	}

	public void goToCharityTransfer(View view) {
		Intent intent = new Intent(this, DepositSelectActivity.class);
		intent.putExtra("action", CommandCode.CHARITY_TRANSFER);
		startActivity(intent);
	}

	public void goToDepositGiftCard(View view) {
		Intent intent = new Intent(this, DepositSelectActivity.class);
		intent.putExtra("action", CommandCode.DEPOSIT_GIFT);
		startActivity(intent);
	}

	/**
	 * Closes the login dialog whenever the screen leaves the foreground.
	 */
	@Override
	public void onPause() {
		super.onPause();
		loginDialogHolder.close();
	}

	@Override
	public void onBackPressed() {
		loginDialogHolder.close();
		// CLEAR_TOP brings back an existing MainActivity in the task and finishes the activities
		// above it; this one is finished too, in place of the default back behavior.
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		this.finish();
	}
}
