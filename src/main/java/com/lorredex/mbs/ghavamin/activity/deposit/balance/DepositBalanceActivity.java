/*
 * Lets the user pick one of the deposits from the login response and ask for its balance. onCreate
 * fills a spinner with the deposit numbers held in LoginTask.loginResponse. The spinner's listener
 * stores the chosen number in depositNo. getBalance, which takes a View as click handlers do,
 * sends a DepositBalanceRequest built from that field.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.balance;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;

import app.adapter.IconSpinnerAdapter;
import app.database.AppDatabaseHelper;
import app.deposit.DepositBalanceRequest;
import app.deposit.balance.back.DepositBalanceBackClickListener;
import app.deposit.balance.back.DepositBalanceBackListener;
import app.deposit2.DepositInfo;
import app.action.LoginTask;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;

import java.util.List;

/**
 * This class initiate deposit balance request
 * 
 * 
 */
public class DepositBalanceActivity extends BaseActivity {
	
	/**
	 * Holds the deposit number last picked in the spinner. It stays null until the selection
	 * listener first fires, and getBalance sends whatever it holds.
	 */
	public String depositNo;

	public void getBalance(View v) {
		// Progress is shown before sending, and this activity is passed as the second argument so
		// it receives the response.
		showProgress();
		sendRequest(new DepositBalanceRequest(depositNo).buildRequest(this), this);
	}	
	
	
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the value is already in place while BaseActivity's
		// onCreate runs.
		pageLevel = PageLevel.DETAIL_MENU;
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_deposit_balance);
		
		com.lorredex.mbs.ghavamin.widget.TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
		title.setOnClickListener(new DepositBalanceBackListener(this));
		title.setText(getTitle());
		
		ImageButton backButton = (ImageButton)findViewById(R.id.backButton);
		backButton.setOnClickListener(new DepositBalanceBackClickListener(this));
		
		AppDatabaseHelper.getInstance(this);
		// Reads the deposit list kept in static state by LoginTask, so login must have completed
		// first. An empty list yields an empty spinner.
		List<DepositInfo> depositInfoResults = LoginTask.loginResponse.depositInfoResultList;
		
		// Only the deposit numbers are copied, in list order; for example, two deposits give a
		// two-entry array.
		String[] deposits = new String[depositInfoResults.size()];
		for (int i = 0; i < depositInfoResults.size(); i++) {
			deposits[i] = depositInfoResults.get(i).depositNo;
		}
		depositSpinner = (Spinner) findViewById(R.id.depositNoSpinner);
		IconSpinnerAdapter adapter = new IconSpinnerAdapter(this.getApplicationContext(), R.drawable.ic_deposit_mini, deposits);
		depositSpinner.setAdapter(adapter);
		depositSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The string form of the selected adapter item becomes the number that getBalance
				// sends.
				depositNo = parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				return;
			}
		});		
	}
	
	public Spinner depositSpinner;



}
