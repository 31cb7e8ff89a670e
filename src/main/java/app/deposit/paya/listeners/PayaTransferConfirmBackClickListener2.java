package app.deposit.paya.listeners;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.paya.DepositPayaTransferConfirmActivity;

/**
 * Second back handler for the paya confirm screen, identical in behaviour, for another view.
 */
public class PayaTransferConfirmBackClickListener2 implements View.OnClickListener {

	/**
	 * activity
	 */
	public final DepositPayaTransferConfirmActivity activity;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 */

	public PayaTransferConfirmBackClickListener2(DepositPayaTransferConfirmActivity activity) {
		this.activity = activity;
	}

	/**
	 * on click the view
	 *
	 * @param view the view
	 */

	@Override
	public void onClick(View view) {
		// Calls onBackPressed so any override in the confirm activity is not bypassed.
		activity.onBackPressed();
	}

}
