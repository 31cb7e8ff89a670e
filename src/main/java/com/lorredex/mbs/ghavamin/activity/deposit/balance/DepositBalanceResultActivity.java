/*
 * Shows the outcome of a balance request from the extras of the starting intent. The extras carry
 * the deposit number, time and balance of a DepositBalance under "result", plus an optional
 * success code and error text that go to showResult. The "sourceHistory" extra decides whether
 * back navigates normally or returns to the deposit submenu.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.balance;

import app.util.FormatUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;

import app.deposit.balance.back.DepositBalanceResultBackClickListener;
import app.deposit.balance.back.DepositBalanceResultBackListener;
import app.deposit2.DepositBalance;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.DepositSubMenuActivity;

/**
 * This class represents the deposit balance result
 * 
 * 
 */
public class DepositBalanceResultActivity extends BaseActivity {

	/**
	 * Click handler that sends a tap on the view through the same logic as the hardware back key.
	 */
	public void backClick(View v) {
		onBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		// When this screen was opened from history, ordinary back navigation returns there.
		if (sourceHistory)
		{
			super.onBackPressed();
			return;
		}

		// Otherwise it returns to DepositSubMenuActivity. FLAG_ACTIVITY_CLEAR_TOP removes any
		// activities above an existing instance of it in the task, and finish drops this screen.
		Intent intent = new Intent(this, DepositSubMenuActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		pageLevel = PageLevel.DETAIL_MENU;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_deposit_balance_result);
		
		com.lorredex.mbs.ghavamin.widget.TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
		title.setOnClickListener(new DepositBalanceResultBackListener(this));
		title.setText(getTitle());
		
		ImageButton backButton = (ImageButton)findViewById(R.id.backButton);
		backButton.setOnClickListener(new DepositBalanceResultBackClickListener(this));
		
		Bundle result = getIntent().getExtras();
		
		if(result != null) {
			// The "result" extra is used below without a null check, so any caller that supplies
			// extras must include it.
			DepositBalance depositBalance = (DepositBalance) result.get("result");
			if(result.get("sourceHistory") != null) {
				sourceHistory = (boolean) result.get("sourceHistory");
			}
			// showResult runs only when a success value is present. errorDescription is passed
			// along when given, otherwise null.
			if(result.get("success") != null) {
				success = (String)result.get("success");
				if(result.get("errorDescription") != null)
					showResult(success, (String) result.get("errorDescription"));
				else
					showResult(success, null);
			}
			((com.lorredex.mbs.ghavamin.widget.TextView)findViewById(R.id.account_no)).setText(FormatUtils.toDisplay(depositBalance.depositNo));
			((com.lorredex.mbs.ghavamin.widget.TextView)findViewById(R.id.datetime)).setText(FormatUtils.toDisplay(depositBalance.dateTime));
			
			TableLayout contentTable = (TableLayout) findViewById(R.id.contentTable);
			// A null balance removes the whole balance row from the table instead of showing an
			// empty value.
			if (depositBalance.balance != null) {
				((com.lorredex.mbs.ghavamin.widget.TextView)findViewById(R.id.balance)).setText(FormatUtils.toDisplay(depositBalance.balance));
			} else {
				contentTable.removeView((TableRow) findViewById(R.id.balanceRow));
			}
			
		}
	}

}
