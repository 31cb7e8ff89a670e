package app.deposit.paya.listeners;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.paya.DepositPayaTransferResultActivity;

/**
 * Click handler that routes a tap on the paya result screen through the activity's back
 * navigation.
 */
public class PayaTransferResultBackClickListener implements View.OnClickListener {

	/**
	 * activity
	 */
	public final DepositPayaTransferResultActivity activity;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 */

	public PayaTransferResultBackClickListener(DepositPayaTransferResultActivity activity) {
		this.activity = activity;
	}

	/**
	 * on click the view
	 *
	 * @param view the view
	 */

	@Override
	public void onClick(View view) {
		// Delegates to onBackPressed so overrides in the result activity still apply.
		activity.onBackPressed();
	}

}
