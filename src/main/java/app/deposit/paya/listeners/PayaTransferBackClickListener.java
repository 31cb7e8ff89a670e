package app.deposit.paya.listeners;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.paya.DepositPayaTransferActivity;

/**
 * Click handler that routes a tap on the paya transfer screen through the activity's back
 * navigation.
 */
public class PayaTransferBackClickListener implements View.OnClickListener {

	/**
	 * activity
	 */
	public final DepositPayaTransferActivity activity;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 */

	public PayaTransferBackClickListener(DepositPayaTransferActivity activity) {
		this.activity = activity;
	}

	/**
	 * on click the view
	 *
	 * @param view the view
	 */

	@Override
	public void onClick(View view) {
		// Calls onBackPressed so any override in the transfer activity is honoured.
		activity.onBackPressed();
	}

}
