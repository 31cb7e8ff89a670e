/*
 * Lists the user's active deposits from the login response as buttons, and when one is tapped it
 * acts according to the CommandCode passed in the "action" extra. For the cheque commands, only
 * deposits with "01" at positions 5 and 6 are listed. next() either opens a follow-on screen with
 * the deposit number as the "depositNo" extra, or shows progress and sends a request. Replies come
 * back through reloadDeposits or redirectToDepositPayaTransfer, which rely on state next() left in
 * selectedDepositNo.
 */
package com.lorredex.mbs.ghavamin.activity.deposit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.action.LoginTask;
import app.deposit.DepositBalanceRequest;
import app.cheque.ChequeBookRequest;
import app.command.PayaReasonCommand;
import app.database.AppDatabaseHelper;
import app.deposit.CharityListRequest;
import app.deposit.DepositDetailsRequest;
import app.deposit.DepositTransactionHistoryRequest;
import app.deposit.back.DepositSelectBackClickListener;
import app.deposit.back.DepositSelectBackListener;
import app.deposit2.DepositInfo;
import app.protocol.CommandCode;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.cheque.ChequeRequestActivity;
import com.lorredex.mbs.ghavamin.activity.cheque.detail.ChequeDetailActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.depositedCheques.DepositedChequesActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.gift.DepositGiftActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.paya.DepositPayaTransferActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.transfer.DepositTransferActivity;
import com.lorredex.mbs.ghavamin.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class DepositSelectActivity extends BaseActivity {

	/**
	 * Read from the intent in onCreate and used by next() through its ordinal, so it must be set
	 * before any deposit button is tapped.
	 */
	public CommandCode action;

	/**
	 * Set by next() from the tapped button and read later by the cheque book, payment details and
	 * Paya redirect steps.
	 */
	public String selectedDepositNo;
	/**
	 * Static, so the deposit chosen for the charity list request stays reachable without a
	 * reference to this instance.
	 */
	public static String lastDepositNo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_deposit_select);

		TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
		title.setOnClickListener(new DepositSelectBackListener(this));
		title.setText(getTitle());

		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new DepositSelectBackClickListener(this));

		// Read straight from LoginTask's static response, so this screen depends on a completed
		// login.
		List<DepositInfo> depositInfoResultList = LoginTask.loginResponse.depositInfoResultList;

		ArrayList<String> depositInfoResultName = new ArrayList<String>();
		Bundle b = getIntent().getExtras();
		if (b != null) {
			action = (CommandCode) b.get("action");
		}
		for (int i = 0; i < depositInfoResultList.size(); i++) {
			if (depositInfoResultList.get(i).active) {
				if (action.equals(CommandCode.CHEQUE_RQUEST) || action.equals(CommandCode.CHEQUE_DETAIL)
						|| action.equals(CommandCode.CHEQUE_STATUS_REPORT)) {
					// Takes the characters at indexes 5 and 6, e.g. "12345016789" gives "01"; a
					// number shorter than seven characters would throw
					// StringIndexOutOfBoundsException.
					String chequeId = depositInfoResultList.get(i).depositNo.substring(5, 7);
					if (chequeId.equals("01")) {
						depositInfoResultName.add(depositInfoResultList.get(i).depositNo);
					}
				} else {
					depositInfoResultName.add(depositInfoResultList.get(i).depositNo);
				}

			}
		}
		LinearLayout layout = (LinearLayout) findViewById(R.id.content);
		for (String depositName : depositInfoResultName) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.fragment_select_account, null);
			// The button's text is the deposit number, which next() reads back to know which
			// deposit was chosen.
			Button button = (Button) view.findViewById(R.id.account_no);
			button.setText(depositName);
			layout.addView(view);
		}

	}

	public void next(View view) {
		Intent intent = null;
		Button btn = (Button) view;
		String depositNo = btn.getText().toString();
		selectedDepositNo = depositNo;
		// Cases match enum positions, not names, so reordering or inserting CommandCode constants
		// changes which branch runs.
		int command = action.ordinal();

		switch (command) {
		// Ordinal 15 leaves intent null, so a tap does nothing.
		case 15:
			break;
		case 16:
			// ChequeRequest
			intent = new Intent(this, ChequeRequestActivity.class);
			break;
		case 17:
			// Request branches leave intent null, so nothing opens here; the progress shown stays
			// up until something calls hideProgress, as reloadDeposits does.
			showProgress();
			DepositBalanceRequest request = new DepositBalanceRequest(depositNo);
			String dataToSend = request.buildRequest(this);
			sendRequest(dataToSend, this);
			break;
		case 18:
			showProgress();
			DepositDetailsRequest depositDetailsRequest = new DepositDetailsRequest(depositNo);
			dataToSend = depositDetailsRequest.buildRequest(this);
			sendRequest(dataToSend, this);
			break;
		case 19:
			showProgress();
			CharityListRequest charityListRequest = new CharityListRequest(this);
			dataToSend = charityListRequest.buildRequest(this);
			sendRequest(dataToSend, this);
			lastDepositNo = depositNo;
			break;
		case 20:
			intent = new Intent(this, DepositedChequesActivity.class);
			break;
		case 21:
			showProgress();
			DepositTransactionHistoryRequest depositTransactionHistoryRequest = new DepositTransactionHistoryRequest(
					depositNo);
			dataToSend = depositTransactionHistoryRequest.buildRequest(this);
			sendRequest(dataToSend, this);
			break;
		case 22:
			intent = new Intent(this, DepositTransferActivity.class);
			break;
		case 23:
			showProgress();
			// This request class is the one from the payment package and receives
			// selectedDepositNo, which equals depositNo at this point.
			app.request.payment.DepositDetailsRequest req = new app.request.payment.DepositDetailsRequest(
					selectedDepositNo);
			String dataStr = req.buildRequest(this);
			sendRequest(dataStr, this);
			break;
		case 27:
			// deposit gift card
			intent = new Intent(this, DepositGiftActivity.class);
			break;
		case 39:
			intent = new Intent(this, ChequeDetailActivity.class);
			break;
		case 41:
			// get cheque book
			showProgress();
			ChequeBookRequest chequeBookRequest = new ChequeBookRequest(selectedDepositNo);
			String dataString = chequeBookRequest.buildRequest(this);
			sendRequest(dataString, this);
			break;
		case 25:
			// send request for paya reason
			showProgress();
			// The Paya reason request carries the stored mobile number rather than the deposit;
			// the deposit reaches the Paya screen through selectedDepositNo.
			AppDatabaseHelper db = AppDatabaseHelper.getInstance(this);
			String mob = db.getMobile();
			PayaReasonCommand reasonCommand = new PayaReasonCommand(mob);
			dataToSend = reasonCommand.buildRequest(this);
			sendRequest(dataToSend, this);
			break;
		}

		// Only branches that built an intent reach here; each target gets the chosen deposit as
		// "depositNo".
		if (intent != null) {
			intent.putExtra("depositNo", depositNo);
			startActivity(intent);
		}
	}

	/**
	 * The reply has come: the list is the user's again.
	 */
	public void reloadDeposits() {
		hideProgress();
	}

	/**
	 * Opens the Paya transfer for the chosen deposit with the bank's reasons (code/description
	 * pairs).
	 */
	public void redirectToDepositPayaTransfer(String[] reasons) {
		// Relies on selectedDepositNo from the last next() call; the reasons array goes under
		// "result".
		Intent intent = new Intent(this, DepositPayaTransferActivity.class);
		intent.putExtra("depositNo", selectedDepositNo);
		intent.putExtra("result", reasons);
		startActivity(intent);
	}

}
