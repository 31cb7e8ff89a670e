package app.deposit.paya.listeners;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.paya.DepositPayaTransferActivity;

/**
 * Second back handler for the paya transfer screen, identical in behaviour, for another view.
 */
public class PayaTransferBackClickListener2 implements View.OnClickListener {

	/**
	 * activity
	 */
	public final DepositPayaTransferActivity activity;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 */

	public PayaTransferBackClickListener2(DepositPayaTransferActivity activity) {
		this.activity = activity;
	}

	/**
	 * on click the view
	 *
	 * @param view the view
	 */

	@Override
	public void onClick(View view) {
		// Delegates to onBackPressed rather than finishing directly, keeping overrides active.
		activity.onBackPressed();
	}

}
