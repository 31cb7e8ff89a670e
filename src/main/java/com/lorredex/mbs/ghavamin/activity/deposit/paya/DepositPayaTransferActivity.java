/*
 * Collects a Paya transfer from the user and sends it as a ShebaPasswordRequest. The source
 * deposit number and a flat array of code/description pairs arrive as intent extras. A picker
 * dialog fills the description field from those pairs. The destination Sheba code can be typed in,
 * or picked from the saved list that comes back through onActivityResult under request code 40.
 * The fingerprint preference decides whether the password field is shown, and payaTransfer reads
 * the same preference to decide what goes in the request's password slot.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.paya;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.NumberPicker;

import app.ui.handlers.BaseActivity;
import app.deposit.paya.listeners.PayaTransferBackClickListener;
import app.deposit.paya.listeners.PayaTransferBackClickListener2;
import app.deposit.paya.listeners.PayaTransferDialogDismissClickListener;
import app.deposit.paya.listeners.PayaTransferPickerDoneClickListener;
import app.command.Command;
import app.command.ShebaPasswordRequest;
import app.command2.SeparatorTextWatcher;
import app.protocol.PageLevel;
import app.util.FormatUtils;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.account.ShebaListActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.DepositSubMenuActivity;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class DepositPayaTransferActivity extends BaseActivity {

	public EditText faDescriptionField;
	public EditText descriptionField;
	public EditText passwordField;
	/**
	 * Flat pairs from the "result" extra: code at even indexes and description at the following
	 * odd index; codes and descriptions are the split, index-aligned halves.
	 */
	public String[] descriptions;
	public String[] codes;
	public String[] results;
	public String depositNo;
	/**
	 * Starts as the first code and is re-synced to the field's text each time the picker opens.
	 */
	public String selectedCode;
	public Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		pageLevel = PageLevel.DETAIL_MENU;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_deposit_paya_transfer);
		activity = this;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			depositNo = (String) extras.get("depositNo");
			results = extras.getStringArray("result");
		}
		if (results != null) {
			// results hold code/description pairs
			descriptions = new String[results.length / 2];
			codes = new String[results.length / 2];
			// For results {"A","x","B","y"} this yields codes {"A","B"} and descriptions
			// {"x","y"}.
			for (int i = 0; i < results.length; i += 2) {
				codes[i / 2] = results[i];
				descriptions[i / 2] = results[i + 1];
			}
		}
		descriptionField = (EditText) findViewById(R.id.description);
		faDescriptionField = (EditText) findViewById(R.id.faDescription);
		// Preselecting the first entry keeps the visible description and selectedCode in step
		// before the user opens the picker.
		if(descriptions.length>0) {
			faDescriptionField.setText(descriptions[0]);
			selectedCode=codes[0];
		}

		faDescriptionField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final EditText field = faDescriptionField;
				final String[] data = descriptions;

				// With no descriptions there is nothing to pick, so no picker is shown.
				if (data.length == 0)
					return;
				// Highest picker index; three descriptions give a wheel spanning 0..2.
				int descriptionsLength = descriptions.length - 1;


				LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View dialogView = inflater.inflate(R.layout.fragment_picker_dialog, null);
				Button OK = (com.lorredex.mbs.ghavamin.widget.Button) dialogView.findViewById(R.id.confirm);
				Button cancel = (com.lorredex.mbs.ghavamin.widget.Button) dialogView.findViewById(R.id.cancel);
				final NumberPicker numberPicker = (NumberPicker) dialogView.findViewById(R.id.picker);
				numberPicker.setMaxValue(descriptionsLength);
				numberPicker.setMinValue(0);
				// The wheel shows description text, while its value stays the index into
				// descriptions and codes.
				numberPicker.setDisplayedValues(data);
				numberPicker.setWrapSelectorWheel(false);
				// Blocking descendant focus stops the picker's inner text box from taking focus,
				// so values can only be scrolled, not typed.
				numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
				// Positions the wheel on the entry matching the current text; the loop stops at
				// the first match, so a duplicated description maps to its earliest index.
				if (!"".equals(field.getText().toString())) {
					for (int i = 0; i < data.length; i++) {
						if (data[i].equals(field.getText().toString())) {
							numberPicker.setValue(i);
							// The done listener receives data and field to apply the chosen entry.
							selectedCode = codes[i];
							break;
						}
					}
				}

				// The done listener gets the picker, the target field and the same description
				// array, so the index it reads lines up with descriptions.
				OK.setOnClickListener(new PayaTransferPickerDoneClickListener(DepositPayaTransferActivity.this, numberPicker, field, data));
				cancel.setOnClickListener(new PayaTransferDialogDismissClickListener(DepositPayaTransferActivity.this));

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
				alertDialog.setView(dialogView);
				// Kept in the inherited dialog field so the listener classes can reach and close
				// it through getDialog.
				dialog = alertDialog.create();
				dialog.show();				

			}
		});

		TextView accountNoField = (TextView) findViewById(R.id.account_no);
		accountNoField.setText(depositNo);
		final EditText shebaCodeField = (EditText) findViewById(R.id.destinationShebaCode);
		passwordField = (EditText) findViewById(R.id.password);

		// Uses the same preference key that payaTransfer reads, so the visible field and the
		// request's password stay consistent.
		boolean fingerprintEnabled = preferences.getBoolean("fingerprint_login_with_fingerprint", false);
		if (fingerprintEnabled) {
			passwordField.setVisibility(View.VISIBLE);
		} else {
			passwordField.setVisibility(View.GONE);
		}

		shebaCodeField.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// a tap on the trailing drawable opens the saved Sheba list
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Index 2 is the right-hand compound drawable; a release whose x falls within
					// that drawable's width from the field's right edge counts as tapping it.
					if (event.getRawX() >= (shebaCodeField.getRight() - shebaCodeField.getCompoundDrawables()[2]
							.getBounds().width())) {
						Intent intent = new Intent(activity, ShebaListActivity.class);
						// Request code 40 is the case onActivityResult handles to fill in the
						// chosen Sheba code.
						startActivityForResult(intent, 40);
						return true;
					}
				}
				return false;
			}
		});

		EditText amountInputField = (EditText) findViewById(R.id.amount);
		// Inserts "," separators while typing; payaTransfer strips them before the amount is sent.
		amountInputField.addTextChangedListener(new SeparatorTextWatcher(amountInputField, ","));

		final android.widget.TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
		title.setOnClickListener(new PayaTransferBackClickListener(this));
		title.setText(getTitle());

		ImageButton back = (ImageButton) findViewById(R.id.backButton);
		back.setOnClickListener(new PayaTransferBackClickListener2(this));

	}

	public void payaTransfer(View view) {
		// While a submission is flagged and isReady reports the progress dialog as not ready, the
		// tap only disables the submit button.
		if (!isReady(progressDialog) && submitting) {
			findViewById(R.id.submit).setEnabled(false);
			return;
		}
		final EditText amountField = (EditText) findViewById(R.id.amount);
		final EditText paymentIdField = (EditText) findViewById(R.id.payment_id);
		final EditText shebaCodeField = (EditText) findViewById(R.id.destinationShebaCode);
		final String amount = amountField.getText().toString();
		final String paymentId = paymentIdField.getText().toString();
		final String description = descriptionField.getText().toString();
		final String password = passwordField.getText().toString();
		final String destinationShebaCode = shebaCodeField.getText().toString();
		// The checks run in order and stop at the first failure: amount required, then Sheba
		// required, then Sheba format.
		if (FormatUtils.validateRequired(this, amount, R.string.fld_amount)
		    && FormatUtils.validateRequired(this, destinationShebaCode, R.string.fld_dst_sheba_code)
				&& FormatUtils.validateSheba(this, destinationShebaCode)
				) {

			Command command;
			boolean fingerprintEnabled = preferences.getBoolean("fingerprint_login_with_fingerprint", false);
			if (!fingerprintEnabled) {
				showProgress();
				// With the password field hidden, a single space stands in the password slot of
				// the request.
				command = new ShebaPasswordRequest(depositNo, destinationShebaCode, FormatUtils.removeSeparator(amount, ","), paymentId, " ", description);
				sendRequest(command.buildRequest(this), this);
				// Returning after sending skips the re-enable of the submit button at the end of
				// the method.
				return;
			} else {
				if (FormatUtils.validateRequired(this, password, R.string.fld_password)) {
					showProgress();
					command = new ShebaPasswordRequest(depositNo, destinationShebaCode, FormatUtils.removeSeparator(amount, ","), paymentId, password, description);
					sendRequest(command.buildRequest(this), this);
					return;
				} else submitting = false;
			}
		} else {
			submitting = false;
			onValidationFailed();
		}
		// Reached only after a failed check, so the user can correct the input and submit again.
		findViewById(R.id.submit).setEnabled(true);
	}

	/**
	 * Static accessor that lets the separate listener classes reach the picker dialog.
	 */
	public static AlertDialog getDialog(DepositPayaTransferActivity activity) {
		return activity.dialog;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Matches the request started by the Sheba field's drawable tap; the code comes back in
		// the "shebaCode" extra.
		case (40):
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("shebaCode");
				EditText destinationSheba = (EditText) findViewById(R.id.destinationShebaCode);
				destinationSheba.setText(result);
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// When sourceHistory is false, the deposit submenu is brought back with
		// FLAG_ACTIVITY_CLEAR_TOP, and this screen finishes.
		if (sourceHistory)
			super.onBackPressed();
		else {
			Intent i = new Intent(this, DepositSubMenuActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
	}
}
