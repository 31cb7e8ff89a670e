package app.deposit.paya.listeners;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.paya.DepositPayaTransferConfirmActivity;

/**
 * Click handler that routes a tap on the paya confirm screen through the activity's back
 * navigation.
 */
public class PayaTransferConfirmBackClickListener implements View.OnClickListener {

	/**
	 * activity
	 */
	public final DepositPayaTransferConfirmActivity activity;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 */

	public PayaTransferConfirmBackClickListener(DepositPayaTransferConfirmActivity activity) {
		this.activity = activity;
	}

	/**
	 * on click the view
	 *
	 * @param view the view
	 */

	@Override
	public void onClick(View view) {
		// Uses onBackPressed so the confirm activity's own back handling still runs.
		activity.onBackPressed();
	}

}
