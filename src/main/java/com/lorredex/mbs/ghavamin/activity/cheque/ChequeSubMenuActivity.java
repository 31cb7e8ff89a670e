/*
 * Acts as the cheque sub menu: each public click handler opens one cheque screen, and back always
 * returns to the main menu. Three handlers reuse DepositSelectActivity and tell it through the
 * "action" extra which command follows the account choice. Three others open
 * AcceptChequeReceiverActivity and differ only in the boolean extras they attach.
 */
package com.lorredex.mbs.ghavamin.activity.cheque;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.protocol.CommandCode;
import app.protocol.PageLevel;
import app.ui.cheque.click.ChequeSubMenuBackListener;
import app.ui.cheque.click.ChequeSubMenuBackListener2;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.MainActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.DepositSelectActivity;

public class ChequeSubMenuActivity extends BaseActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate so the base setup already sees SUB_MENU.
		pageLevel = PageLevel.SUB_MENU;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cheque_sub_menu);

		TextView tvTitle = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
		tvTitle.setOnClickListener(new ChequeSubMenuBackListener(this));
		tvTitle.setText(getTitle());

		ImageButton btnBack = (ImageButton) findViewById(R.id.backButton);
		btnBack.setOnClickListener(new ChequeSubMenuBackListener2(this));
	}

	/**
	 * Opens the account picker for a cheque request; only the CommandCode in "action"
	 * distinguishes it from the detail and status report entries below.
	 */
	public void goToCheque(View v)
	{
		Intent gotToAccountSelect = new Intent(this, DepositSelectActivity.class);
		gotToAccountSelect.putExtra("action", CommandCode.CHEQUE_RQUEST);
		startActivity(gotToAccountSelect);
	}

	public void goToDetailCheck(View view)
	{
		Intent gotToAccountSelect = new Intent(this, DepositSelectActivity.class);
		gotToAccountSelect.putExtra("action", CommandCode.CHEQUE_DETAIL);
		startActivity(gotToAccountSelect);
	}

	public void goToReportStatusCheque(View view)
	{
		Intent gotToAccountSelect = new Intent(this, DepositSelectActivity.class);
		gotToAccountSelect.putExtra("action", CommandCode.CHEQUE_STATUS_REPORT);
		startActivity(gotToAccountSelect);
	}


	public void goToSubmitCheque(View v)
	{
		Intent gotToSubmitCheque = new Intent(this, ChequeSayadInfoActivity.class);
		startActivity(gotToSubmitCheque);
	}

	public void goToChequeDueDate(View v)
	{
		Intent gotToSubmitCheque = new Intent(this, ChequeDueDateActivity.class);
		startActivity(gotToSubmitCheque);
	}

	/**
	 * Passes "acceptCheque" here, whereas chequeTransfer passes "transfer" and chequeInquiryFinal
	 * passes no extra to the same activity.
	 */
	public void chequeInquiry(View v)
	{
		Intent gotToAccept = new Intent(this, AcceptChequeReceiverActivity.class);
		gotToAccept.putExtra("acceptCheque", true);

		startActivity(gotToAccept);
	}

	public void chequeInquiryFinal(View v)
	{
		Intent gotToAccept = new Intent(this, AcceptChequeReceiverActivity.class);
		startActivity(gotToAccept);
	}

	public void chequeTransfer(View v)
	{
		Intent gotToTransfer = new Intent(this, AcceptChequeReceiverActivity.class);
		gotToTransfer.putExtra("transfer", true);
		startActivity(gotToTransfer);
	}


	/**
	 * Instead of popping the stack, back reopens MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which
	 * drops any activities above an existing instance, and finishes this menu.
	 */
	@Override
	public void onBackPressed()
	{
		Intent goToMainActivity = new Intent(this, MainActivity.class);
		goToMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(goToMainActivity);
		finish();
	}
}
