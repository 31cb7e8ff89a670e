/*
 * Shows the deposit number, amount and charity name passed from CharityTransferActivity and, on
 * confirmation, sends a CharityTransferRequest whose response is handled by this activity. The
 * four values arrive under the extraKeys entries and are kept in fields. charityConfirm reads
 * those fields together with the amount and name shown on screen.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.charity;

import app.util.FormatUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import app.deposit.CharityTransferRequest;
import app.deposit.charity.back.CharityTransferConfirmBackClickListener;
import app.deposit.charity.back.CharityTransferConfirmBackListener;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.TextView;

/**
 * This class represents the confirmation of deposit Transfer to charity
 * 
 * 
 */
public class CharityTransferConfirmActivity extends BaseActivity {

	/**
	 * Initiate the deposit Transfer to charity 
	 */
	public void charityConfirm(View v) {
		// Proceeds only when isReady reports true for progressDialog or submitting is false;
		// otherwise the tap is ignored.
		if (isReady(progressDialog) || !submitting) {
			
			// The button is disabled before the request so further taps cannot start another one.
			// Here, only the validation-failure branch re-enables it.
			findViewById(R.id.submit).setEnabled(false);
			
			showProgress();
			
			String helpValue = ((TextView )findViewById(R.id.amount_help)).getText().toString();
			String nameCharity = ((TextView )findViewById(R.id.charity_name)).getText().toString();

			// Validation checks the on-screen text, but the request sends the stored charityName
			// and charityCode fields.
			if(FormatUtils.validateRequired(this, helpValue, R.string.fld_amount_help) && FormatUtils.validateRequired(this, nameCharity, R.string.fld_charity_name)) {
				
				// The amount still carries the commas added on the entry screen, so
				// FormatUtils.removeSeparator strips ',' before the amount goes into the request.
				sendRequest(new CharityTransferRequest(depositNo, FormatUtils.removeSeparator(helpValue,","), charityCode, charityName).buildRequest(this), this);
			} else {
				// Clears submitting so the guard above lets the next tap through.
				submitting = false;
				onValidationFailed();
				findViewById(R.id.submit).setEnabled(true);			

			}
		}				
	}	

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		pageLevel = PageLevel.DETAIL_MENU;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_charity_transfer_confirm);
		
		Bundle result = getIntent().getExtras();
		
		if(result!=null){	
			// These indexes must match the order CharityTransferActivity used when writing the
			// extras. With no extras, all four fields stay null.
			depositNo = (String) result.get(CharityTransferActivity.extraKeys[0].toString());
			amountHelp = (String) result.get(CharityTransferActivity.extraKeys[1].toString());
			charityName = (String) result.get(CharityTransferActivity.extraKeys[2].toString());
			charityCode = (String) result.get(CharityTransferActivity.extraKeys[3].toString());
		}
		
		((TextView )findViewById(R.id.account_no)).setText(depositNo);
		((TextView )findViewById(R.id.amount_help)).setText(amountHelp);
		((TextView )findViewById(R.id.charity_name)).setText(charityName);

		TextView title = (TextView) findViewById(R.id.title);
		title.setOnClickListener(new CharityTransferConfirmBackListener(this));
		title.setText(getTitle());

		ImageButton backButton = (ImageButton)findViewById(R.id.backButton);
		backButton.setOnClickListener(new CharityTransferConfirmBackClickListener(this));
		
	}

	public void backClick(View v) {
		onBackPressed();
	}	
	public String depositNo;
	public String amountHelp;
	public String charityName;
	public String charityCode;

}
